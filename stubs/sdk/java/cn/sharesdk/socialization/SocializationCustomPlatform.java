/*
 * Stand-in for ShareSDK's custom account platform: the app's subclass names the user that
 * comments are posted as (doAuthorize).
 */
package cn.sharesdk.socialization;

import android.content.Context;

public abstract class SocializationCustomPlatform {

	public SocializationCustomPlatform(Context context) {
	}

	public abstract String getName();

	public abstract int getLogo();

	public abstract boolean checkAuthorize(int actionType);

	public abstract UserBrief doAuthorize();

	public static class UserBrief {
		public String userId;
		public String userNickname;
		public String userAvatar;
		public UserGender userGender;
		public UserVerifyType userVerifyType;
	}

	public enum UserGender {
		Unknown
	}

	public enum UserVerifyType {
		Verified
	}
}
