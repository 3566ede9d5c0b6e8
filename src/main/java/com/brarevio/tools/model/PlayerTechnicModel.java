/*
 * Serializable per-player statistics row: a type defaulting to 0, name, play time, shooting and
 * other counts, a first-join string and a team id.
 */
package com.brarevio.tools.model;

import java.io.Serializable;

public class PlayerTechnicModel implements Serializable {
	public int type = 0;
	public String Name;
	public int PlayTime;//上场时间
	public int Shoot;//投篮
	public int Shoot_Hit;//投篮命中
	public int Defend;//防守篮板
	public int Attack;//进攻篮板
	public int HelpAttack;//助攻
	public int Score;//得分
	public String FirstJoin;
	public int TeamID;
}
