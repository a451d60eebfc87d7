/*
 * Asks the hint server in the background how many hints are left. It sends a GET carrying the same
 * extended user agent as FetchHintTask and expects a plain integer body. Back on the UI thread, an
 * error string becomes a toast. Otherwise the number is written into the hints_count text, and the
 * get_a_hint button is shown only when the count is above zero.
 */
package me.oblafen.android.alchemy.premium;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class HintCountTask extends AsyncTask<Void, Void, Object> {

	final Hints hints;
	HintCountTask(Hints hints) {
		this.hints = hints;
	}

	private String requestHintCount() {
		HttpGet get = new HttpGet("https://hints.example/check");
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setUserAgent(params, HttpProtocolParams.getUserAgent(new DefaultHttpClient()
				.getParams())
				+ "/IMEI" + Main.getUniqueId() + "/AID" + hints.getHashedAndroidId());
		HttpClient client = new DefaultHttpClient(params);
		try {
			HttpResponse response = client.execute(get);
			// A non-200 status logs the body and returns a generic error string instead of a
			// count.
			if (response.getStatusLine().getStatusCode() != 200) {
				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				response.getEntity().writeTo(ostream);
				Log.e("Alchemy HTTP CLIENT", ostream.toString());
				return "Error: Invalid server response";
			}

			InputStream content = response.getEntity().getContent();
			String data = Utils.readStream(content).trim();
			content.close();

			Log.i("Alchemy HTTP CLIENT", data);
			// just check that count is a valid integer
			Integer.parseInt(data);
			return data;
		} catch (Exception e) {
			Log.e("Alchemy HTTP CLIENT", e.toString(), e);
			return "Error: " + e.toString();
		} finally {
			// Releases the client's connections on every exit path, including the error returns.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	protected final Object doInBackground(Void... params) {
		return requestHintCount();
	};

	@Override
	protected final void onPostExecute(Object result) {
		String str = (String) result;
		hints.setProgressBarIndeterminateVisibility(false);
		if (str != null) {
			// Results containing "Error" are only toasted; the count label and button keep their
			// previous state.
			if (str.contains("Error"))
				Toast.makeText(hints, str, Toast.LENGTH_LONG).show();
			else {
				// Falls back to 0 if parsing fails, which hides the button, while the raw string
				// is still shown as the count.
				int count = 0;
				try {
					count = Integer.parseInt(str);
				} catch (Exception e) {
				};
				hints.findViewById(R.id.get_a_hint)
						.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
				((TextView) hints.findViewById(R.id.hints_count))
						.setText(str);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		hints.setProgressBarIndeterminateVisibility(true);
	}

}
