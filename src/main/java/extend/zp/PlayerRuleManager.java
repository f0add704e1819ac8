/*
 * Groups rule objects into lists keyed by an event type and checks a whole list against one player
 * at a time. The constructor builds every list and also maps some event types to the tip state a
 * player enters when any rule in that list reports an option. The condition method clears the
 * player's tip manager, runs every rule of the list and OR-s their results. If any rule fired, the
 * player moves to the mapped tip state; if none did, the player either advances to its next state
 * or stays put, depending on the flag.
 */
package extend.zp;

import com.game.Global;

import extend.zp.player.rule.RuleChi;
import extend.zp.player.rule.RuleDealKan;
import extend.zp.player.rule.RuleDealTi;
import extend.zp.player.rule.RuleDiscardPao;
import extend.zp.player.rule.RuleDrawChi;
import extend.zp.player.rule.RuleDrawPao;
import extend.zp.player.rule.RuleDrawPong;
import extend.zp.player.rule.RuleKan;
import extend.zp.player.rule.RulePong;
import extend.zp.player.rule.RuleTi;
import extend.zp.player.rule.RuleWei;
import extend.zp.player.rule.RuleWin;
import extend.zp.player.state.EXPlayerDisCardTipState;
import extend.zp.player.state.EXPlayerDrawTipState;
import extend.zp.player.state.EXPlayerTipState;
import extend.zp.tip.IRuleBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerRuleManager
{
	/**
	 * Event type keys shared by ruleMap and tipMap; callers pass one of these to condition or
	 * conditionEx.
	 */
	public static final int DEAL_RULE = 1;
	public static final int KAN_RULE = 2;
	public static final int TI_RULE = 3;
	public static final int DRAW_RULE = 4;
	public static final int OTHER_DRAW_RULE = 5;
	public static final int DRAW_PAO_RULE = 6;
	public static final int DISCARD_RULE = 7;
	public static final int HU_RULE = 9;
	public static final int OTHER_HU_RULE = 11;
	
	/**
	 * Each list is run in insertion order by condition.
	 */
	public HashMap<Integer, List<IRuleBase>> ruleMap = null;
	/**
	 * Only DRAW_RULE, HU_RULE, OTHER_DRAW_RULE, DISCARD_RULE and OTHER_HU_RULE get a tip state
	 * here. For other keys tipMap.get returns null, so those lists depend on their rules returning
	 * false. The deal, kan, ti and wei rules shown here always do.
	 */
	public HashMap<Integer, EXPlayerTipState> tipMap = null;
	
	public PlayerRuleManager()
	{
		this.ruleMap = new HashMap<Integer, List<IRuleBase>>();
		this.tipMap = new HashMap<Integer, EXPlayerTipState>();
		
		// HU and checks on the player's own draw use the draw tip state. Checks on another
		// player's draw or discard, and OTHER_HU, use the discard tip state.
		tipMap.put(DRAW_RULE, (EXPlayerTipState) Global.getState(EXPlayerDrawTipState.class));
		tipMap.put(HU_RULE, (EXPlayerTipState) Global.getState(EXPlayerDrawTipState.class));
		tipMap.put(OTHER_DRAW_RULE, (EXPlayerTipState) Global.getState(EXPlayerDisCardTipState.class));
		tipMap.put(DISCARD_RULE, (EXPlayerTipState) Global.getState(EXPlayerDisCardTipState.class));
		tipMap.put(OTHER_HU_RULE, (EXPlayerTipState) Global.getState(EXPlayerDisCardTipState.class));
		
		// RuleDealTi runs before RuleDealKan, so four-of-a-kind leave the hand as ti before the
		// kan rule builds its own count map.
		List<IRuleBase> dealList = new ArrayList<IRuleBase>();
		dealList.add(new RuleDealTi());
		dealList.add(new RuleDealKan());
		ruleMap.put(DEAL_RULE, dealList);
		
		List<IRuleBase> dealKanList = new ArrayList<IRuleBase>();
		dealKanList.add(new RuleKan());
		ruleMap.put(KAN_RULE, dealKanList);
		
		List<IRuleBase> paoList = new ArrayList<IRuleBase>();
		paoList.add(new RuleTi());
		paoList.add(new RuleWei());
		ruleMap.put(TI_RULE, paoList);
		
		// Every rule in a list runs whatever its position, because the results are OR-ed without
		// short-circuiting (see condition).
		List<IRuleBase> drawRuleList = new ArrayList<IRuleBase>();
		drawRuleList.add(new RuleWin());
		drawRuleList.add(new RuleDrawChi());
		ruleMap.put(DRAW_RULE, drawRuleList);

		List<IRuleBase> otherDrawRuleList = new ArrayList<IRuleBase>();
		otherDrawRuleList.add(new RuleWin());
		otherDrawRuleList.add(new RuleDrawPong());
		otherDrawRuleList.add(new RuleDrawChi());
		ruleMap.put(OTHER_DRAW_RULE, otherDrawRuleList);		
		
		List<IRuleBase> drawPaoList = new ArrayList<IRuleBase>();
		drawPaoList.add(new RuleDrawPao());
		ruleMap.put(DRAW_PAO_RULE, drawPaoList);
		
		List<IRuleBase> otherDiscardList = new ArrayList<IRuleBase>();
		otherDiscardList.add(new RuleDiscardPao());
		otherDiscardList.add(new RulePong());
		otherDiscardList.add(new RuleChi());
		ruleMap.put(DISCARD_RULE, otherDiscardList);

		List<IRuleBase> huList = new ArrayList<IRuleBase>();
		huList.add(new RuleWin());
		ruleMap.put(HU_RULE, huList);		
		
		List<IRuleBase> otherHuList = new ArrayList<IRuleBase>();
		otherHuList.add(new RuleWin());
		ruleMap.put(OTHER_HU_RULE, otherHuList);
	}

	/**
	 * Advances the state machine when no rule fires.
	 */
	public boolean condition(int type,EXPlayer player)
	{
		return condition(type,player,true);
	}
	
	/**
	 * Leaves the player's state unchanged when no rule fires, so the caller decides what happens
	 * next.
	 */
	public boolean conditionEx(int type,EXPlayer player)
	{
		return condition(type,player,false);
	}
	
	public boolean condition(int type,EXPlayer player,boolean tonextState)
	{
		// Only keys registered in the constructor have a list here.
		List<IRuleBase> ruleList = ruleMap.get(type);
		boolean result = false;
		// Tips left over from an earlier check are dropped before the rules add new ones.
		player.tipMgr.clean();
		for (IRuleBase rule : ruleList)
		{
			// rule.condition is evaluated before the OR, so every rule runs and can add its tip or
			// apply its side effects even after an earlier rule returned true.
			result = rule.condition(player) || result;
		}
		if (result)
		{
			// For example, a Pong tip under DISCARD_RULE moves the player into the discard tip
			// state.
			player.stateMachine.changeState(tipMap.get(type));
		}
		else if(tonextState)
		{
			player.stateMachine.toNextState();
		}
		return result;
	}
}
