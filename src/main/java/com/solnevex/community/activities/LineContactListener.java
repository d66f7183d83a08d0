/*
 * Reacts to the choice in the alert opened from the login screen's chat icon: whatever item is
 * picked, it opens the line: account link when that messaging app can launch, and otherwise opens
 * the app's store page.
 */
package com.solnevex.community.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.solnevex.community.request.Utils;

class LineContactListener implements Utils.DialogListItemsResponse {
	final LoginCommunity loginActivity;


	LineContactListener(LoginCommunity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void getPosition(int pos, String value) {
		// If no activity handles either intent, the exception is swallowed and the tap does
		// nothing.
		try {
			if(LoginCommunity.isPackageInstalled("jp.naver.line.android", loginActivity.getPackageManager())) {
				loginActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("line://oaMessage/@examplecommunity/?")));
			}else{
				loginActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=jp.naver.line.android")));
			}
		} catch (ActivityNotFoundException anfe) {

		}
	}
}
