/*
 * Gathers small null-tolerant checks for equality, list emptiness and list membership, plus
 * precondition guards that throw with a message.
 */
package com.belralio.dc.base.utils;

import java.util.List;

public class ObjectUtil {
	
	/**
	 * True when both are the same reference, including both null; otherwise it defers to
	 * a.equals(b), so a null a with a non-null b gives false.
	 */
	public static boolean equal(Object a, Object b){
        return a == b || (a != null && a.equals(b));
    }
	
    /**是否为空
    *
    * @param <T> List类型
    * @param list list数组
    * @return true 数组为空, false 数组不为空
    */
	 public static <T> boolean isEmpty(List<T> list) {
        if ((list == null) || (list.size() == 0)) {
            return true;
        } else {
            return false;
        }
    }
	 
    /**list中是否含有对象t
    *
    * @param <T>
    *        范型
    * @param t
    *        对象
    * @param list
    *        列表
    * @return 返回是否存在的boolean值
    */
   public static <T> boolean exist(T t, List<T> list) {
       // Linear scan using equal, so a null t matches a null element; a null list throws
       // NullPointerException when the loop starts.
       for (T lt : list) {
           if (equal(t, lt)) {
               return true;
           }
       }
       return false;
   }
   
   /**
    * Returns the reference so the check can wrap an assignment; a null message becomes the text
    * "null".
    */
   public static <T> T checkNotNull(T reference, Object errorMessage) {
	   if (reference == null) {
		   throw new NullPointerException(String.valueOf(errorMessage));
	   } else {
		   return reference;
	   }
   }
   
   public static void checkState(boolean expression, Object errorMessage) {
	   if (!expression) {
		   throw new IllegalStateException(String.valueOf(errorMessage));
	   }
   }
   
   public static boolean isNotNull(Object cls) {
	   return cls != null;
   }
   
   public static boolean isNull(Object cls){
	   return cls == null;
   }
      

}
