/*
 * Forwards track-info broadcasts to a remote HTTP endpoint, tagged with the registration key that
 * C2DMReceiver stored. onReceive loads the shared "prefs" store and passes only TRACK_INFO actions
 * to sendTrackInfo. That method builds a GET request carrying the label, playing flag and key as
 * headers, then runs it on a new thread.
 */
package com.evrora.phantomremote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.net.URI;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class TrackInfoReceiver extends BroadcastReceiver
{
	private SharedPreferences prefs;
	private SharedPreferences.Editor edit;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		edit = prefs.edit();

		if (intent.getAction().equals("cz.jhg.musiccontrolwidget.TRACK_INFO"))
		{
			sendTrackInfo(context, intent);
		}
	}

	private void sendTrackInfo(Context context, Intent intent)
	{
		// A missing key reads back as "", so both null and empty mean no request is sent.
		String registration_key = prefs.getString("registration_key", "");

		if (registration_key == null || registration_key.equals(""))
		{
			return;
		}

		final String destination = "http://phantomremote.example/musicinfo";

		HttpGet httpGet = new HttpGet(URI.create(destination));

		httpGet.setHeader("Content-Type", "application/json");
		httpGet.setHeader("label", intent.getStringExtra("label"));
		// The flag becomes the text "true" or "false" and defaults to false when the extra is
		// absent.
		httpGet.setHeader("playing", intent.getBooleanExtra("playing", false) + "");
		Log.i("PhantomRemote", "TrackInfo obtained:" + intent.getStringExtra("label"));
		httpGet.setHeader("id", registration_key);

		// The request runs on its own thread, so the broadcast callback returns without waiting
		// for the server.
		new Thread()
		{
			@Override
			public void run()
			{
				DefaultHttpClient httpClient = new DefaultHttpClient();
				try
				{
					httpClient.execute(httpGet);
				}
				catch (ClientProtocolException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					// Releases the client's connections whether the request succeeded or threw.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}.start();
	}
}
