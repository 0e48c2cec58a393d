package base.social.pay;

import android.app.Activity;

import com.gb.socialcore.model.ResultParams;

import base.social.login.SocialLoginManager;

/**
 * Billing stand-in: nothing is charged or sent anywhere. Every payment answers unpaid (errCode -101)
 * unless a test has set the result with setTestResult.
 */
public class SocialPayManager {
    private static final SocialPayManager INSTANCE = new SocialPayManager();
    private ResultParams testResult;

    public static SocialPayManager getInstance() {
        return INSTANCE;
    }

    /** For tests: the result every later payment answers; null restores the unpaid answer. */
    public void setTestResult(ResultParams result) {
        testResult = result;
    }

    public void pay(Activity activity, String platform, String orderInfo, SocialLoginManager.LoginCallback callback) {
        callback.onResult(testResult != null ? testResult : new ResultParams(-101));
    }
}
