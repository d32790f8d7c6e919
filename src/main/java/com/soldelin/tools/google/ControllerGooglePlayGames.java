/*
 * Wraps one lazily built GoogleApiClient for the Games API and reports results to static native
 * callbacks. Callers pass an Action to performConnected, which runs it at once if the client is
 * connected and otherwise starts a connection so that onConnected runs it later. When a failed
 * connection has a resolution, the action is parked in pendingAction and the sign-in activity is
 * launched. The host activity must then forward its result to handleOnActivityResult.
 * connectToGoogle uses this path to fetch an OAuth token on a background thread and hand it to
 * onUserAuthenticated.
 */
package com.soldelin.tools.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

import java.io.IOException;

public class ControllerGooglePlayGames {
	
	/**
	 * Overwritten by each constructor call, so it holds the most recently created controller.
	 * Callers must cast it.
	 */
	private static Object instance;
	
    private GoogleApiClient apiClient;
    private Activity activity;
    /**
     * Request code given to the resolution activity and matched again in handleOnActivityResult.
     */
    public final static int RC_RESOLVE = 9001;
    /**
     * Set only when a resolution activity is launched. Every failure and cancel path clears it.
     */
    private Action pendingAction;
    
    public ControllerGooglePlayGames(Activity activity) {
		this.activity = activity;
        instance = this;
	}
    
    public static Object getInstance() {
        return instance;
    }
    
    public void connectToGoogle() {
    	Action afterConnect = new Action() {
			@Override
			public void perform(Activity activity, GoogleApiClient client) {
				new RetrieveTokenTask() {
					@Override
					protected void authenticateWithToken(String token) {
						onUserAuthenticated(token);
					}
				}.execute();
			}
		};
		
		performConnected(afterConnect);
    }
        
	public void performConnected(final Action actionToPerformWhenConnected) {
		Log.i(getClass().getSimpleName(), "performConnected");
		
		// The client and its listeners are built once. They capture the action from this first
		// call, so every later onConnected reruns that same action, not the one passed in later
		// calls.
		if(apiClient == null) {
			GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
			builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);
			
			builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
								
					@Override
					public void onConnectionSuspended(int cause) {
						// Reconnecting after a suspension fires onConnected again, which reruns
						// the captured action.
						apiClient.connect();
					}
					
					@Override
					public void onConnected(Bundle connectionHint) {
						Log.i(getClass().getSimpleName(), "Google Play Games API: onConnected");
						
						if(actionToPerformWhenConnected != null) {
							actionToPerformWhenConnected.perform(activity, apiClient);
						}
					}
				});
			builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
						
				@Override
				public void onConnectionFailed(ConnectionResult result) {
					Log.e(getClass().getSimpleName(), "Google Play Games API: " + result.toString());

					if (result.hasResolution()) {
		                // Google Sign-In required
		                try {
		                	// Stored before launching the resolution, so the action can still be
		                	// run through executePendingAction after the sign-in result comes
		                	// back.
		                	pendingAction = actionToPerformWhenConnected;
							result.startResolutionForResult(activity, RC_RESOLVE);
						} catch (IntentSender.SendIntentException e) {
							Log.e(getClass().getSimpleName(), "Google Play Games API: ", e);
							pendingAction = null;
							disconnectAPI();
							postErrorGooglePlayGamesServices(e.toString());
						}
		            } else {
		            	pendingAction = null;
		            	disconnectAPI();
						postErrorGooglePlayGamesServices("no resolution");
		            }
				}
			});
			
			apiClient = builder.build();
		}
	
		// If connected, the action runs now. If a connection is already in progress, nothing is
		// done and onConnected runs the captured action. Otherwise a connection is started.
		if (apiClient.isConnected()) {
			if (actionToPerformWhenConnected != null) {
				try {
					actionToPerformWhenConnected.perform(activity, apiClient);
				} catch (final SecurityException e) {
					// try recover from error
					disconnectAPI();
					// The disconnect makes isConnected false, so this retry starts a new
					// connection instead of running the action again right away.
					performConnected(actionToPerformWhenConnected);
				}
			}
		}
		else {
			if (!apiClient.isConnecting()) {
				apiClient.connect();
			}
		}
	}
	 
	/**
	 * Work to run once the client is connected. It receives the controller's activity and client.
	 */
	public interface Action  {
		public void perform(Activity activity, GoogleApiClient client);
	}
	
	// native calls
	public static native void onUserAuthenticated(String token);
	private void postAuthenticationCanceled(){
		onAuthenticationCanceled();
	}
	private void postErrorGooglePlayGamesServices(String errorMessage){
		onAuthenticationError(errorMessage);
	}
	public static native void onAuthenticationCanceled();
	public static native void onAuthenticationError(String message);
	
	private void disconnectAPI() {
		if(apiClient != null) {
			apiClient.disconnect();
		}
	}
	
	/**
	 * Returns true only for RESULT_OK and RESULT_RECONNECT_REQUIRED, both of which reconnect the
	 * client. Cancel and other codes are also handled here but return false.
	 */
	public boolean handleOnActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode == RC_RESOLVE) {
	        // Result returned from the sign-in resolution activity
	        if (responseCode == Activity.RESULT_OK) {
	            // If the sign-in was successful, we need to reconnect the GoogleApiClient
	            Log.i(getClass().getSimpleName(), "onAR: Resolution was RESULT_OK");
	            apiClient.connect();
	            return true;
	        } else if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
	            Log.i(getClass().getSimpleName(), "onAR: Resolution was RECONNECT_REQUIRED");
	            apiClient.connect();
	            return true;
	        } else if (responseCode == Activity.RESULT_CANCELED) {
	            // Sign-in got cancelled.... discontinue
	            Log.i(getClass().getSimpleName(), "onAR: Got a cancellation result, so disconnecting.");
	            pendingAction = null;
	            disconnectAPI();
	            postAuthenticationCanceled();
	        } else {
	        	Log.i(getClass().getSimpleName(), "onAR: responseCode=" + responseCode);
	        	pendingAction = null;
	        	disconnectAPI();
	        	postErrorGooglePlayGamesServices("responseCode=" + responseCode);
	        }
	    }
	    return false;
	}
	
	/**
	 * Cleared after the call, so a parked action is retried at most once through this method.
	 */
	public void executePendingAction() {
		if (pendingAction != null) {
			performConnected(pendingAction);
			pendingAction = null;
		}
	}

	// api calls
	
	public void submitAllAchievements(boolean showNotification) {
    }
    
    public void openAchievements() {
    }

	
	public void submitLeaderboard(boolean instant) {
		// leaderboard id and score are not set
		String leaderboardId = "";
		long score = 0;

		// When the client is missing or not connected, nothing is submitted and no error is
		// reported.
		if(apiClient != null && apiClient.isConnected()) {
			try {
				if (instant) {
					Games.Leaderboards.submitScoreImmediate(apiClient, leaderboardId, score);
				}
				else {
					Games.Leaderboards.submitScore(apiClient, leaderboardId, score);
				}
			}
			catch (SecurityException e) {
				// A SecurityException here is treated as the user having signed out, and is only
				// logged.
				Log.d(getClass().getSimpleName(), "Not signed in when calling API -> User signed out manually");
			}
		}
	}
	
	public void openLeaderboard() {
	}
	
	/**
	 * Leaves the client and its listeners in place, so a later performConnected or connect reuses
	 * them.
	 */
	public void disconnect() {
		if (apiClient != null && apiClient.isConnected()) {
			apiClient.disconnect();
		}
	}
    
    public void signOut() {
        
        if(apiClient != null && apiClient.isConnected()) {
	        try {
	            Games.signOut(apiClient);
		    } catch (SecurityException e) {
		        Log.d(getClass().getSimpleName(), "Not signed in when calling API -> User signed out manually");
			}
        }
    }
	
    public boolean isConnected() {
		return apiClient != null && apiClient.isConnected();
	}
    
    /**
     * Returns null while disconnected and starts connectToGoogle, so the caller has to ask again
     * once the connection is up. getAccountId and getAccountEmail below work the same way.
     */
    public String getAccountName() {
    	
    	String name = null;
    	
	    if(isConnected()) {
	        name = Games.Players.getCurrentPlayer(apiClient).getDisplayName();
	    } else {
	        connectToGoogle();
	    }
	    
	    return name;
    }
    
    public String getAccountId() {
    	
    	String id = null;
    	
	    if(isConnected()) {
	        id = Games.Players.getCurrentPlayerId(apiClient);
	    } else {
	        connectToGoogle();
	    }
	    
	    return id;
    }
    
    public String getAccountEmail() {
    	
    	String email = null;
    	
	    if(isConnected()) {
	        email = Games.getCurrentAccountName(apiClient);
	    } else {
	        connectToGoogle();
	    }
	    
	    return email;
    }
    
    /**
     * Unlike performConnected, this does nothing until the client has been built.
     */
    public void connect() {
		if ((apiClient != null) && !(apiClient.isConnected()) && !(apiClient.isConnecting())) {
			apiClient.connect();
		}
	}
	
	/**
	 * Subclasses supply authenticateWithToken. The token request blocks, so it runs in
	 * doInBackground.
	 */
	private abstract class RetrieveTokenTask extends AsyncTask<Void, Void, Void> {
		
		protected abstract void authenticateWithToken(String token);

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String token = retrieveToken(apiClient, activity);
				// Called on the background thread. Both the success callback and the error
				// callbacks below reach native code from that thread.
				authenticateWithToken(token);
			} catch (IOException e) {
				postErrorGooglePlayGamesServices(e.toString());
			} catch (GoogleAuthException e) {
				postErrorGooglePlayGamesServices(e.toString());
			}
			
			return null; 
		}

		private String retrieveToken(GoogleApiClient client, Activity activity) throws IOException, GoogleAuthException {
			String scope = "oauth2:https://www.googleapis.com/auth/games";
			// The account currently signed in to Games is the one the token is requested for.
			String emailFromGoogle = Games.getCurrentAccountName(client);
			
			return GoogleAuthUtil.getToken(activity, emailFromGoogle, scope);
		}
	}

}
