/*
 * Holds the room's draw pile: a shuffled 80-card main list plus a replacement list that pop reads
 * only once the main list is empty. Call init before deal. deal takes 20 cards through pop.
 * reInitCards moves the requested card values from the main list into the replacement list, so
 * they come out last from pop, or first from popsub.
 */
package extend.zp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomCard
{
	public ArrayList<Integer> cardList = new ArrayList<Integer>();	//当前牌列表
	public ArrayList<Integer> subCardList; //替换牌列表
	EXRoom room;
	
	public RoomCard(EXRoom table)
	{
		this.room = table;
		this.subCardList = new ArrayList<Integer>();
	}
	
	public void init()
	{
		this.cardList.clear();
		this.subCardList.clear();
		initCard();
		shuffle();
	}
	
	private void initCard()
	{
		// Values 101–110 and 201–210, four copies each: 10 × 2 × 4 = 80 cards.
		for(int i=1;i<=10;i++){
			for(int j=0;j<4;j++){
				this.cardList.add(100+i);
				this.cardList.add(200+i);
			}

		}
	}
	
	private void shuffle()
	{
		for (int i = 0; i < 100; i++) 
		{
			Collections.shuffle(this.cardList);
		}
	}
	
	public int pop()
	{
		// When both lists are empty pop returns 0, which callers receive as a card value.
		if (this.cardList.size() == 0)
		{
			
			if (this.subCardList.size() > 0)
			{
				//返回修改的牌
				return this.subCardList.remove(0);
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return this.cardList.remove(0);
		}
	}
	
	/**
	 * 取出替换牌
	 */
	public int popsub()
	{
		if(this.subCardList.size() == 0)
		{
			// With no replacement cards it takes the front of the main list, which throws if that
			// list is also empty.
			return this.cardList.remove(0);
		}
		return this.subCardList.remove(0);
	}
	
	public int getCount()
	{
		// Total cards left across both lists.
		return this.cardList.size()+this.subCardList.size();
	}
	
	public ArrayList<Integer> deal()
	{
		ArrayList<Integer> dealCards = new ArrayList<Integer>();
		// Always returns 20 entries; any taken after the pile runs out are 0.
		for (int i = 0; i < 20; i++) 
		{
			dealCards.add(pop());
		}
		return dealCards;
	}
	
	public void reInitCards(List<Integer> cards)
	{
		//遍历要修改的牌
		for (Integer card : cards) 
		{
			// Scans from the end and moves only the last matching copy for each requested value. A
			// value listed twice moves two copies; a value not in the pile is skipped.
			for (int i = this.cardList.size()-1; i >= 0; i--) 
			{
				//找到整牌
				if (this.cardList.get(i).intValue() == card.intValue())
				{
					//移出的牌值大于0时将替换牌加入替换列表
					if (this.cardList.remove(i) > 0) 
					{
						this.subCardList.add(card);
					}
					break;
				}
			}
		}
		
	}
}
