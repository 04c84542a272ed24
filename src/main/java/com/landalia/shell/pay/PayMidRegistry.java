/*
 * Keeps an ordered list of positive ids without duplicates, plus ids remembered for types 0 to 3.
 * It maps a requested id to a registered one. setTypeId0 and setTypeId1 add their id to the list
 * and store it for that type; typeId2 and typeId3 have no setter here, so they stay 0.
 */
package com.landalia.shell.pay;

import com.landalia.shell.util.LogUtil;

import java.util.ArrayList;

public class PayMidRegistry
{
	/**
	 * Null until addMid receives a positive id. The readers treat null and empty the same way.
	 */
	private ArrayList<Integer> mids;
	private int typeId0 = 0;
	private int typeId1 = 0;
	private int typeId2 = 0;
	private int typeId3 = 0;

	protected final int getTypeId0()
	{
		return typeId0;
	}

	protected final int getTypeId1()
	{
		return typeId1;
	}

	protected final int getTypeId2()
	{
		return typeId2;
	}

	protected final int getTypeId3()
	{
		return typeId3;
	}

	/**
	 * Copies the list into a new array, or returns null when nothing is registered.
	 */
	protected final int[] getMids()
	{
		int tmpMids[] = null;
		if (mids == null || mids.size() <= 0)
			return null;
		tmpMids = new int[mids.size()];
		for (int i = 0; i < mids.size(); i++)
		{
			tmpMids[i] = mids.get(i);
			LogUtil.debug("ids[" + i + "]=" + tmpMids[i]);
		}

		return tmpMids;
	}

	/**
	 * Example with mids [5, 8] and typeId0 5: resolveMid(8, 0) gives 8, resolveMid(7, 0) gives 5,
	 * resolveMid(7, 2) gives typeId2, which is 0 and becomes 1, and resolveMid(7, 3) gives the
	 * first entry, 5. With no ids, the result is always 1.
	 */
	protected final int resolveMid(int mid, int type)
	{
		boolean has = false;
		int newMid = 1;
		if (mids == null || mids.size() <= 0)
		{
			has = false;
			newMid = 1;
		}
		else
		{
			for (int i = 0; i < mids.size(); i++)
			{
				if (mid == mids.get(i))
				{
					has = true;
					break;
				}
			}

			if (has)
			{
				newMid = mid;
			}
			else if (mid == 1)
			{
				newMid = mid;
			}
			else
			{
				// fall back to the id registered for this type
				if (type == 0)
				{
					newMid = typeId0;
				}
				else if (type == 1)
				{
					newMid = typeId1;
				}
				else if (type == 2)
				{
					newMid = typeId2;
				}
				else
				{
					newMid = mids.get(0);
				}
	            // A type id of 0 means none was set, so 1 is returned instead.
	            if(newMid==0){
	                newMid = 1;
	            }
			}
		}
		LogUtil.debug("has id=" + mid + " is " + has + ", mid=" + newMid + ", type=" + type);
		return newMid;
	}

	/**
	 * An id of 0 or less is not added to the list but still becomes typeId0.
	 */
	public void setTypeId0(int id)
	{
		addMid(id);
		typeId0 = id;
	}

	public void setTypeId1(int id)
	{
		addMid(id);
		typeId1 = id;
	}

	/**
	 * Ids of 0 or less and repeats are ignored. Insertion order is kept because resolveMid falls
	 * back to the first entry.
	 */
	public void addMid(int id)
	{
		if (id <= 0)
		{
			return;
		}
		if (mids == null)
		{
			mids = new ArrayList<Integer>();
		}
		if (mids == null)
		{
			return;
		}
		boolean has = false;
		for (int i = 0; i < mids.size(); i++)
		{
			if (mids.get(i) == id)
			{
				has = true;
				break;
			}
		}

		if (!has)
		{
			LogUtil.debug("add mid=" + id);
			mids.add(id);
		}
	}
}
