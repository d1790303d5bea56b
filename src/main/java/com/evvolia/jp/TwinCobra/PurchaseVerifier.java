/*
 * Sends a purchase's data and signature, with the game_id string resource, as a form-encoded POST
 * on a background thread. It reports true only when the first line of the response is exactly
 * "OK". doInBackground turns any exception into false, and onPostExecute passes the Boolean to the
 * Listener on the UI thread. As AsyncTask requires, each instance can be executed once.
 */
package com.evvolia.jp.TwinCobra;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PurchaseVerifier extends AsyncTask<Void, Integer, Boolean> {
    private String mPurchaseData;
    private String mDataSignature;
    private Listener mListener;
    private static final String URL_SVR = "https://receipts.example/VerifyServer/Google201908.aspx";
    interface Listener {
        void onSuccess(Boolean result);
    }

    /**
     * listener may be null, in which case the result is dropped.
     */
    PurchaseVerifier(String purchaseData, String dataSignature, Listener listener) {
        this.mPurchaseData = purchaseData;
        this.mDataSignature = dataSignature;
        this.mListener = listener;
    }

    /**
     * Connect and read timeouts are 5000 ms each, and free is always sent as "0". A first response
     * line of "OK" gives true, while "ok", "OK " or no line gives false. HTTP error codes make
     * getInputStream throw, which also ends as false.
     */
    protected Boolean doInBackground(Void... tmp) {

        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        Boolean result = false;
        String resultJson;
        String gameID = TatsujinApplication.getInstance().activity().getString(R.string.game_id);
        String body;
        try {
            body = "signedData=" + URLEncoder.encode(mPurchaseData, "UTF-8") +
                    "&signature=" + URLEncoder.encode(mDataSignature, "UTF-8") +
                    "&gameid=" + URLEncoder.encode(gameID, "UTF-8") +
                    "&free=" + URLEncoder.encode("0", "UTF-8");
            Log.i("purchase", "receipt verify request, gameid: " + gameID);
            // The receipt.server system property points the check at another server.
            URL url = new URL(System.getProperty("receipt.server", URL_SVR));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setDefaultUseCaches(false);

            OutputStream os = urlConnection.getOutputStream();
            DataOutputStream wr = new DataOutputStream(os);
            wr.write(body.getBytes("UTF-8"));
            wr.flush();

            // Asking for the input stream is what sends the request and blocks until the reply
            // arrives.
            InputStream is = urlConnection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            resultJson = reader.readLine();
            wr.close();
            reader.close();

            if (resultJson != null && resultJson.equals("OK")) {
                result = true;
            }
        } catch (Exception e) {
            Log.e("purchaseVerifier", e.getMessage());

        } finally {

            // Disconnects on both the success and the exception path.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }
        Log.i("purchaseVerifier", "complete receipt verify, result:" + result.toString());
        return result;
    }

    protected void onProgressUpdate(Integer... progress) {
    }

    /**
     * Runs on the UI thread. Despite its name, onSuccess also receives false.
     */
    protected void onPostExecute(Boolean result)
    {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    protected void onPreExecute() {
    }
}
