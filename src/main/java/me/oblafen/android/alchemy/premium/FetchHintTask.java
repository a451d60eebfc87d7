/*
 * Fetches one hint in the background. Off the UI thread it posts the colon-joined names of the ids
 * in Workspace.elementIds to the hint server; back on the UI thread it turns the reply into a
 * toast. A reply like "first:second" becomes "first + second = ?". That hint is added to the hints
 * adapter and appended to the colon-separated "hints" preference, and then a HintCountTask
 * refreshes the remaining count. Failures travel as strings containing "Error" and only produce a
 * toast. The progress spinner is turned on before the request and off after it.
 */
package me.oblafen.android.alchemy.premium;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

final class FetchHintTask extends AsyncTask<Void, Void, Object> {
	final Hints hints;
	FetchHintTask(Hints hints) {
		this.hints = hints;
	}

	private String requestHint() {
		HttpPost post = new HttpPost("https://hints.example/hint");
		try {
			// Builds "name1:name2:..." by adding a separator before every entry except the first;
			// ids named Fire and Water give "Fire:Water", and an empty set gives "".
			String known = "";

			for (Object element : Workspace.elementIds.toArray()) {
				if( !known.equals("") ) {
					known += ":";
			}
				known += ElementDrawable
						.lookupName(((Integer) element));
			}

			List<NameValuePair> pairs = new ArrayList<NameValuePair>(2);
			pairs.add(new BasicNameValuePair("known", known));
			post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		} catch (Exception e) {
			// An encoding failure returns here, before any client exists, so the shutdown in the
			// later finally is never reached for it.
			return "Error: " + e.toString();
		}
		HttpParams params = new BasicHttpParams();
		// The server sees the default Apache client agent extended with the literal tags "/IMEI"
		// and "/AID", each followed by its id value.
		HttpProtocolParams.setUserAgent(params, HttpProtocolParams.getUserAgent(new DefaultHttpClient()
				.getParams())
				+ "/IMEI"
				+ Main.getUniqueId()
				+ "/AID"
				+ hints.getHashedAndroidId());
		HttpClient client = new DefaultHttpClient(params);
		try {
			HttpResponse response = client.execute(post);
			// Any status other than 200 logs the response body and returns a generic error; the
			// body never reaches the UI.
			if (response.getStatusLine().getStatusCode() != 200) {
				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				response.getEntity().writeTo(ostream);
				Log.e("Alchemy HTTP CLIENT", ostream.toString());
				return "Error: Invalid server response";
			}
			InputStream content = response.getEntity().getContent();
			// Trimming keeps a trailing newline out of the second name when the reply is split
			// later.
			String data = Utils.readStream(content).trim();
			content.close();
			Log.i("Alchemy HTTP CLIENT", data);
			return data;
		} catch (Exception e) {
			Log.e("Alchemy HTTP CLIENT", e.toString(), e);
			return "Error: " + e.toString();
		} finally {
			// Runs on every exit from this try, including the error returns, releasing the
			// client's connections.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	protected final Object doInBackground(Void... params) {
		return requestHint();
	};

	@Override
	protected final void onPostExecute(Object result) {
		String str = (String) result;
		hints.setProgressBarIndeterminateVisibility(false);
		if (str != null) {
			// A reply with neither "Error" nor a colon is relabelled as an error, so only replies
			// containing a colon reach the split; "ok" becomes "Error: unknown msg: ok".
			if (!str.contains("Error") && !str.contains(":")) {
				str = "Error: " + "unknown msg: " + str;
			}
			// Any reply containing "Error" anywhere, not just as a prefix, is treated as a
			// failure.
			if (str.contains("Error")) {
				Toast.makeText(hints, str, Toast.LENGTH_LONG).show();
			} else {
				// "Fire:Water" becomes "Fire + Water = ?"; anything after a second colon is
				// dropped.
				String[] pair = str.split(":");
				str = pair[0] + " + " + pair[1] + " = ?";
				Toast.makeText(hints, str, Toast.LENGTH_LONG).show();
				// We'll add the hint ourselves
				hints.hintsAdapter.add(str);
				// Appends with a ":" separator, so "a + b = ?" followed by "c + d = ?" is stored
				// as "a + b = ?:c + d = ?".
				String value = hints.getPreferences(Context.MODE_PRIVATE).getString("hints", "");
				SharedPreferences.Editor editor = hints.getPreferences(Context.MODE_PRIVATE).edit();
				if (!value.equals("")) {
					value += ":";
				}
				editor.putString("hints", value + str);
				// The hint is committed before a new HintCountTask is started to refresh the
				// count.
				editor.commit();
				
				(new HintCountTask(hints)).execute();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		hints.setProgressBarIndeterminateVisibility(true);
	}

}
