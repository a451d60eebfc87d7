/*
 * Fetches a Wikipedia article through the MediaWiki parse API and shows its first paragraph, with
 * a link to the mobile page, in a WebView. doInBackground passes the params to loadPage, which
 * stores the view, the title and both URLs in fields that onPostExecute reads on the UI thread, so
 * loadPage must run first. The view passed in must contain the progress and web children.
 */
package me.oblafen.android.alchemy.premium;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class WikipediaLoadTask extends AsyncTask {

	private String loadPage(Object... params) {
		// Params are [view, article name, language code, link title], and all are cast without
		// checks.
		view = (View) params[0];
		String lang = (String) params[2];
		String articleName = (String) params[1];
		title = (String) params[3];

		// The article name is percent-encoded with Uri.encode, and redirects=1 makes the API
		// follow article redirects.
		apiUrl = "https://" + lang + ".wikipedia.org/w/api.php?action=parse&page="
				+ Uri.encode(articleName) + "&prop=text&format=php&redirects=1";
		HttpGet httpGet = new HttpGet(apiUrl);
		mobileUrl = "https://" + lang + ".m.wikipedia.org/wiki/" + Uri.encode(articleName);

		HttpParams ua = new BasicHttpParams();
		HttpProtocolParams.setUserAgent(
				ua,
				"Mozilla/5.0 (Linux; U; Android 2.1-update1; en-us; Nexus One Build/   ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		HttpClient httpClient = new DefaultHttpClient(ua);

		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				ByteArrayOutputStream log = new ByteArrayOutputStream();
				httpResponse.getEntity().writeTo(log);
				Log.e("Alchemy HTTP CLIENT", log.toString());
				// An empty result contains no paragraph, so only the link is shown.
				return "";
			}
			InputStream in = httpResponse.getEntity().getContent();
			// Reading stops after the 4096-byte chunk that takes the text past 120000 characters.
			String r = Utils.readStreamLimited(in, 120000).trim();
			in.close();
			Log.e("Alchemy HTTP CLIENT", "got " + r.length() + " bytes");
			return r;
		} catch (Exception e) {
			Log.e("Alchemy HTTP CLIENT", e.toString(), e);
			// This error text is returned as page content and shown in the WebView.
			return "Error: " + e.toString();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadPage(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String r = (String) result;
		// keep only the first paragraph of the article
		int fp = r.indexOf("<p>");
		// For "x<p>A</p><p>B</p>", fp is 1 and lp is 5, which keeps "<p>A</p>"; with no closing
		// tag the whole reply stays.
		if (fp >= 0) {
			int lp = r.indexOf("</p>", fp);
			if (lp >= 0) {
				r = r.substring(fp, lp + "</p>".length());
			}
		}
		// The spinner is hidden first; the HTML is then loaded with apiUrl as its base URL, so
		// relative links resolve against the API host.
		view.findViewById(R.id.progress).setVisibility(View.GONE);
		((WebView) view.findViewById(R.id.web)).loadDataWithBaseURL(apiUrl, "<html><head>"
				+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />"
				+ "<style>body {color:white} a {color:#d0d0ff; text-decoration:none}</style></head><body>" + r
				+ "<a target=\"_blank\" href=\"" + mobileUrl + "\">" + title + "</a></body></html>",
				"text/html", "utf-8", null);

	}

	@Override
	protected final void onPreExecute() {
	}

	private View view;
	private String title;
	private String mobileUrl;
	private String apiUrl;
}
