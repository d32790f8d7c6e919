/*
 * Game activity that keeps a static reference to its latest instance and ties a Play Games
 * controller to its lifecycle. The controller is created in onCreate, asked to connect in onStart
 * and to disconnect in onStop, and receives each activity result after the base class has handled
 * it.
 */
package com.soldelin.monstropia;

import android.content.Intent;
import android.os.Bundle;

import com.soldelin.foeandroid.foeandroid;
import com.soldelin.tools.google.ControllerGooglePlayGames;

public class monstropia extends foeandroid
{
	private static monstropia instance;
	
	private ControllerGooglePlayGames googlePlayGames;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		googlePlayGames = new ControllerGooglePlayGames(this);
	}
	
	/**
	 * Returns null until onCreate has run; callers get an Object and must cast it.
	 */
	public static Object getInstance() {
	        return instance;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(googlePlayGames != null) {
			googlePlayGames.handleOnActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		if (googlePlayGames != null) {
			// The controller's connect does nothing until performConnected has built its client,
			// so a start before any connection request has no effect.
			googlePlayGames.connect();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		if (googlePlayGames != null) {
			googlePlayGames.disconnect();
		}
	}
}
