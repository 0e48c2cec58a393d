package zuo.biao.library.interfaces;

/** Stand-in for ZBLibrary's OnHttpResponseListener: the answer to one HTTP request. */
public interface OnHttpResponseListener {
    /** resultJson is the response body or null; e is the failure or null. */
    void onHttpResponse(int requestCode, String resultJson, Exception e);
}
