package base.social.login;

import android.app.Activity;

import com.gb.socialcore.model.ResultParams;

/**
 * Stand-in for the social SDK's sign-in: nothing is sent anywhere. Every login answers failure
 * (errCode -101) unless a test has set the result with setTestResult.
 */
public class SocialLoginManager {
    public interface LoginCallback {
        void onResult(ResultParams result);
    }

    private static final SocialLoginManager INSTANCE = new SocialLoginManager();
    private ResultParams testResult;

    public static SocialLoginManager getInstance() {
        return INSTANCE;
    }

    /** For tests: the result every later login answers; null restores the failure answer. */
    public void setTestResult(ResultParams result) {
        testResult = result;
    }

    public void login(Activity activity, String platform, String action, LoginCallback callback) {
        callback.onResult(testResult != null ? testResult : new ResultParams(-101));
    }
}
