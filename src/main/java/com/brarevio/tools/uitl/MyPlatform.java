/*
 * Supplies a custom sign-in platform for the ShareSDK socialization library that treats every user
 * as a guest: checkAuthorize grants every action type, and doAuthorize returns a verified profile
 * whose id is the value in LqApplication.imei, with a fixed nickname and avatar and unknown
 * gender.
 */
package com.brarevio.tools.uitl;

import android.content.Context;

import cn.sharesdk.socialization.SocializationCustomPlatform;

import com.brarevio.tools.liaoqiu.LqApplication;
import com.brarevio.tools.liaoqiu.R;

public class MyPlatform extends SocializationCustomPlatform {

    /**
     * 构造函数
     *
     * @param context
     */
    public MyPlatform(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "游客";
    }

    @Override
    public int getLogo() {
        return R.drawable.appicon;
    }

    @Override
    public boolean checkAuthorize(int actionType) {
        // No check is made, so callers never need to run doAuthorize first.
        return true;
    }

    @Override
    public UserBrief doAuthorize() {
        UserBrief user = new UserBrief();
        user.userId = LqApplication.imei;
        user.userNickname = "游客";
        user.userAvatar = "http://media.example/res/ico/liaoqiuicon.png";
        user.userGender = UserGender.Unknown;
        user.userVerifyType = UserVerifyType.Verified;

        return user;
    }

}
