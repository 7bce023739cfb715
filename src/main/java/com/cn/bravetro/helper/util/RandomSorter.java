/*
 * Returns the array's values in random order as one comma-separated string.
 */
package com.cn.bravetro.helper.util;

import android.util.Log;

import java.util.Random;

public final class RandomSorter {
	private static String TAG = "RandomSort";
	
	public static String shuffleToString(int[] array) {
		//新建数组newres,存储乱序后的数组
		int count = array.length;
		int[] newres = new int[count];
		Random rand = new Random();
		for( int i=0; i<count; i++){
			// The unpicked values are kept in the first count - i slots. After a pick, the last
			// unpicked value moves into the freed slot. For example, with count 3 and a = 1,
			// array[2] is copied into array[1]. The caller's array is overwritten in the process.
			int a = rand.nextInt( count - i );
			newres[i]=array[a];
			array[a] = array[count - 1 - i];
		}
		
		String str = "";
		for (int item:newres) {
			str += item + ",";
		}
		String result = StringUtils.stripTrailing(str, ",");
		Log.d(TAG, "result:" + result);
		return result; 
		
	}  
}
