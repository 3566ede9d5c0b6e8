/*
 * Builds the request URLs the app calls. Two private builders share one query string. urlWhitParam
 * puts a path name under SERVERHOST and adds the .action suffix, while addressWhitParam takes a
 * complete address. Both append a timestamp, the API version, the channel id, a fixed tyid of 12,
 * the client version and the device IMEI read from LqApplication's static fields, so those fields
 * should be set before any URL is built. Each public method maps one endpoint to one of these
 * builders and returns a new string on every call.
 */
package com.brarevio.tools.uitl;

import com.brarevio.tools.liaoqiu.Global;
import com.brarevio.tools.liaoqiu.LqApplication;

public  class  ApiAddressHelper {
	
	/**
	 * Mutable static base for relative endpoints; reassigning it changes every URL that
	 * urlWhitParam builds afterwards.
	 */
	public static String SERVERHOST = "http://lottery.example/api/";
	/**
	 * The page constants below are concatenated once, at class initialisation, so reassigning
	 * MURL_CAI88 later does not update them.
	 */
	public static String MURL_CAI88 = "http://m.lottery.example/";
 	
	public static String  MURL_NEWSDETAIL = MURL_CAI88+"news/detail.html";
	public static String  MURL_SSQBET = MURL_CAI88+"shuangseqiu/bet.html?n=ssq";
	public static String  MURL_SSQCOFIRM = MURL_CAI88+"shuangseqiu/confirm.html?n=ssq";
	
 	public static  String MURL_HELPNEWSDETAIL = MURL_CAI88+"help/detail.html";
	
	/**
	 * Example: for address "list" the result is SERVERHOST + "list.action?r=" plus the current
	 * millisecond time, followed by the other parameters in fixed order. Values are concatenated
	 * without URL encoding, and a null field appears as the text null.
	 */
	private static  String urlWhitParam(String address){
		return SERVERHOST
				+ address
				+ ".action?r="
				+ System.currentTimeMillis() + "&version=" + Global.API_VERSION + "&tid="
				+ LqApplication.channelId + "&tyid="
				+ 12 + "&clientver="
				+ LqApplication.version + "&imei=" + LqApplication.imei;
	}
	
	/**
	 * Same query as urlWhitParam, but the address is used as given, so it must already include the
	 * host and the .action suffix and must not carry its own query, since "?r=" is appended
	 * unconditionally.
	 */
	private static  String addressWhitParam(String address){
		return address
				+ "?r="
				+ System.currentTimeMillis() + "&version=" + Global.API_VERSION + "&tid="
				+ LqApplication.channelId + "&tyid="
				+ 12 + "&clientver="
				+ LqApplication.version + "&imei=" + LqApplication.imei;
	} 
	
	
	/**
	 * Endpoints given a bare name go through urlWhitParam and follow SERVERHOST; those given a
	 * full address use their own host and ignore SERVERHOST.
	 */
	public static String prizecenterUrl(){
		return ApiAddressHelper.urlWhitParam("prizecenter");
	}
	
	public static String historyOpenUrl(){
		return ApiAddressHelper.urlWhitParam("list");
	}
	
	public static String getCurrentGameData(){
		return ApiAddressHelper.urlWhitParam("getgame");
	}
	
	
	/**
	 * Points at a separate update host rather than SERVERHOST.
	 */
	public static String cheackUpdate(){
		return addressWhitParam("http://update.example/api/version.action");
	}
	
	
	public static String details(){
		return ApiAddressHelper.urlWhitParam("details");
	}
	
	public static String proxy(){
		return ApiAddressHelper.urlWhitParam("proxy");
	}
	
	
	public static String newsList(){
		return ApiAddressHelper.urlWhitParam("NewsList");
	}
	
	public static String getactives(){
		return ApiAddressHelper.urlWhitParam("getactives");
	}
	
	public static String JcBriefingData(){
		return addressWhitParam("http://data.lottery.example/api/SprotteryTakingonData.action");
	}
	
	public static String TeamSclassPoint(){
		return addressWhitParam("http://data.lottery.example/api/TeamSclassPoint.action");
	} 
	
	public static String Letgoal(){
		return addressWhitParam("http://data.lottery.example/api/Letgoal.action");
	} 
	
	public static String LanQiuLetgoal(){
		return addressWhitParam("http://data.lottery.example/api/LanQiuLetgoal.action");
	} 
	
	public static String LanQiuTotalScore(){
		return addressWhitParam("http://data.lottery.example/api/LanQiuTotalScore.action");
	} 
	
	
	public static String Standard(){
		return addressWhitParam("http://data.lottery.example/api/Standard.action");
	} 
	
	public static String LanQiuStandard(){
		return addressWhitParam("http://data.lottery.example/api/LanQiuStandard.action");
	} 
	
	
	public static String ZuQiuSameHistroyOdds(){
		return addressWhitParam("http://data.lottery.example/api/ZuQiuSameHistroyOdds.action");
	}
	
	public static String LanQiuSameHistroyOdds(){
		return addressWhitParam("http://data.lottery.example/api/LanQiuSameHistroyOdds.action");
	}
	
	
	public static String ZuQiuOddsChange(){
		return addressWhitParam("http://data.lottery.example/api/ZuQiuOddsChange.action");
	}
	public static String LanQiuOddsChange(){
		return addressWhitParam("http://data.lottery.example/api/LanQiuOddsChange.action");
	}
	
	public static String JlBriefingData(){
		return addressWhitParam("http://data.lottery.example/api/LanQiuSprotteryTakingonData.action");
	}
	
	
	public static  String SportteryDetail(){
		return ApiAddressHelper.urlWhitParam("SportteryDetail");
	}
	
	public static  String SportteryMatchPoint(){
		return ApiAddressHelper.urlWhitParam("SportteryMatchPoint");
	}
	
	public static String ScheduleList(){
		return addressWhitParam("http://data.lottery.example/api/ScheduleList.action");
	}
	
	public static String ScheduleListLanQiu(){
		return addressWhitParam("http://data.lottery.example/api/ScheduleListLanQiu.action");
	}
	
	public static String AddSportteryMatchAttention(){
		return ApiAddressHelper.urlWhitParam("AddSportteryMatchAttention");
	}
	
	public static String ScheduleDetail(){
		return addressWhitParam("http://data.lottery.example/api/ScheduleDetail.action");
	}
	
	public static String LanQiuTechnic(){
		return addressWhitParam("http://data.lottery.example/api/LanQiuTechnic.action");
	}
	
	public static String SclassTeamRakingTable(){
		return addressWhitParam("http://data.lottery.example/api/SclassTeamRakingTable.action");
	}
	
	public static String LanQiuTeamOrderList(){
		return addressWhitParam("http://data.lottery.example/api/LanQiuTeamOrderList.action");
	}
	
	public static String ZuQiuHistory(){
		return addressWhitParam("http://data.lottery.example/api/ZuQiuHistory.action");
	}
	
	public static String ZuQiuConfirntation(){
		return addressWhitParam("http://data.lottery.example/api/ZuQiuConfirntation.action");
	}
	
	public static String Archer(){
		return addressWhitParam("http://data.lottery.example/api/Archer.action");
	}

	public static String SclassScheduleList(){
		return addressWhitParam("http://data.lottery.example/api/SclassScheduleList.action");
	}
	public static String SprotterySameOdds(){
		return addressWhitParam("http://data.lottery.example/api/SprotterySameOdds.action");
	}
}
