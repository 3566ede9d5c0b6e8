package com.brarevio.tools.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BifenzhiboJlDetailModel implements Serializable {
	public ArrayList<PlayerTechnicModel> playerList;
	public TeamTechnic homeTeamTechnic;
	public TeamTechnic guestTeamTechnic;
	
	/**
	 * Each period has its own field, and unreported ones stay 0, so 0 cannot tell an unplayed
	 * period from a scoreless one.
	 */
	public int HomeOne;//上半场主队得分
	public int HomeTwo;//下半场主队得分 
	public int HomeThree;//第一个加时赛主队得分 
	public int HomeFour;//第二个加时赛主队得分 
	public int GuestOne;//上半场客队得分 
	public int GuestTwo;//下半场客队得分 
	public int GuestThree;//第一个加时赛客队得分 
	public int GuestFour;//第二个加时赛客队得分
	public int GuestAddTime1;//附加赛1客队得分 
	public int GuestAddTime2;//附加赛2客队得分
	public int GuestAddTime3;//附加赛3客队得分 
	public int GuestAddTime4;//附加赛4客队得分 
	public int GuestAddTime5;//附加赛5客队得分 
	public int HomeAddTime1;//附加赛1主队得分 
	public int HomeAddTime2;//附加赛2主队得分 
	public int HomeAddTime3;//附加赛3主队得分 
	public int HomeAddTime4;//附加赛4主队得分 
	public int HomeAddTime5;//附加赛5主队得分
	
	/**
	 * This is an inner, non-static class, so creating one needs an enclosing
	 * BifenzhiboJlDetailModel.
	 */
	public class TeamTechnic implements Serializable
	{
		public int Shoot;//投篮 
		public int Shoot_Hit;//投篮命中 
		public int ThreeMin;//三分球 
		public int ThreeMin_Hit;//三分球命中 
		public int PunishBall;//罚球 
		public int PunishBall_Hit;//罚球进球 
		public int TotalMis;//总筛板 
		public int Rob;//抢断 
		public int HelpAttack;//助攻 
		public int Cover;//盖帽 
		public int Foul;//犯规
	}
}
