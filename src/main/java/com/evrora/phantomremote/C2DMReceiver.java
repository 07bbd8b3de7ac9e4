/*
 * Receives C2DM broadcasts, saving registration results and turning push messages into
 * music-control broadcasts. onReceive opens the private "prefs" store and dispatches on the intent
 * action. handleRegistration logs the outcome and, unless an error came back, stores the ID under
 * "registration_key", which TrackInfoReceiver reads before sending track info. handleMessage maps
 * the "phantomremote" extra to one of seven action strings and broadcasts it.
 */
package com.evrora.phantomremote;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class C2DMReceiver extends BroadcastReceiver
{

	private SharedPreferences prefs;
	private SharedPreferences.Editor edit;
	public static NotificationManager mNotificationManager;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// The editor is created on every broadcast so handleRegistration can write through it;
		// handleMessage does not use it.
		edit = prefs.edit();

		// Any action other than registration or receive is ignored.
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION"))
		{
			handleRegistration(context, intent);
		}
		else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE"))
		{
			handleMessage(context, intent);
		}
	}

	private void handleRegistration(Context context, Intent intent)
	{
		String registration = intent.getStringExtra("registration_id");
		if (intent.getStringExtra("error") != null)
		{
			Log.d("JK_Debug", "registration failed (" + intent.getStringExtra("error") + ")");
		}
		else if (intent.getStringExtra("unregistered") != null)
		{
			Log.d("JK_Debug", "unregistered");
		}
		else if (registration != null)
		{
			Log.d("JK_Debug", "registered");
		}
		// Every result without an error is stored, so an absent registration_id clears the key,
		// and TrackInfoReceiver then sends nothing.
		if (intent.getStringExtra("error") == null)
		{
			edit.putString("registration_key", registration);
			edit.commit();
			// notify UI that registration is finished
			try
			{
				// Tells other components that the key changed; a failure to send is swallowed and
				// the stored key stands.
				Intent i = new Intent("com.evrora.phantomremote.NEW_REGISTRATION");
				PendingIntent pending = PendingIntent.getBroadcast(context, 0, i, 0);
				pending.send();
			}
			catch (Exception e)
			{
			}
		}
	}

	private void handleMessage(Context context, Intent intent)
	{
		String message_type = intent.getExtras().getString("phantomremote");

		String broadcast_message;

		// Example: an extra of "next" yields the NEXT action, while any unlisted value returns
		// without broadcasting.
		if (message_type.equals("play"))
		{
			broadcast_message = "cz.jhg.musiccontrolwidget.PLAY";
		}
		else if (message_type.equals("pause"))
		{
			broadcast_message = "cz.jhg.musiccontrolwidget.PAUSE";
		}
		else if (message_type.equals("playpause"))
		{
			broadcast_message = "cz.jhg.musiccontrolwidget.PLAY_PAUSE";
		}
		else if (message_type.equals("prev"))
		{
			broadcast_message = "cz.jhg.musiccontrolwidget.PREV";
		}
		else if (message_type.equals("next"))
		{
			broadcast_message = "cz.jhg.musiccontrolwidget.NEXT";
		}
		else if (message_type.equals("volume_up"))
		{
			broadcast_message = "cz.jhg.musiccontrolwidget.VOLUME_UP";
		}
		else if (message_type.equals("volume_down"))
		{
			broadcast_message = "cz.jhg.musiccontrolwidget.VOLUME_DOWN";
		}
		else
		{
			return;
		}

		try
		{
			// The action goes out as an implicit broadcast; if the PendingIntent was cancelled,
			// the error is only printed.
			PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(broadcast_message), 0);
			pending.send();
		}
		catch (PendingIntent.CanceledException e)
		{
			e.printStackTrace();
		}
	}
}
