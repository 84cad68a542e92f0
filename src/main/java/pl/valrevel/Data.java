/*
 * Holds one reservation in static fields, so every screen reads and writes the same values without
 * passing them in intents. There is no reset, so a field that is not set again keeps its earlier
 * value, or null or zero if it was never set. Because the values live only in the process, they
 * are lost if the system kills the app between screens.
 */
package pl.valrevel;

import java.util.ArrayList;

/** The reservation in progress, kept between the screens of the reservation. */
public class Data {
	private static String car;
	private static String carClass;
	private static int limit;
	private static String date1;
	private static String date2;
	private static String time1;
	private static String time2;
	/**
	 * These millisecond values are set apart from the date1 and date2 strings; nothing here keeps
	 * the two forms in step.
	 */
	private static long date1Milis;
	private static long date2Milis;
	private static int hour1;
	private static int hour2;
	private static String place1;
	private static String place2;
	private static int place1_index;
	private static int place2_index;
	/**
	 * Stored as given; nothing here derives it from the two dates.
	 */
	private static long rentLength;
	private static ArrayList<Integer> accessories;
	private static int cost;

	public static void setCar(String car) { Data.car = car; }

	public static String getCarClass() { return carClass; }
	public static void setCarClass(String carClass) { Data.carClass = carClass; }

	public static int getLimit() { return limit; }
	public static void setLimit(int limit) { Data.limit = limit; }

	public static String getDate1() { return date1; }
	public static void setDate1(String date1) { Data.date1 = date1; }
	public static String getDate2() { return date2; }
	public static void setDate2(String date2) { Data.date2 = date2; }

	public static String getTime1() { return time1; }
	public static void setTime1(String time1) { Data.time1 = time1; }
	public static String getTime2() { return time2; }
	public static void setTime2(String time2) { Data.time2 = time2; }

	public static long getDate1Milis() { return date1Milis; }
	public static void setDate1Milis(long date1Milis) { Data.date1Milis = date1Milis; }
	public static long getDate2Milis() { return date2Milis; }
	public static void setDate2Milis(long date2Milis) { Data.date2Milis = date2Milis; }

	public static int getHour1() { return hour1; }
	public static void setHour1(int hour1) { Data.hour1 = hour1; }
	public static int getHour2() { return hour2; }
	public static void setHour2(int hour2) { Data.hour2 = hour2; }

	public static String getPlace1() { return place1; }
	public static void setPlace1(String place1) { Data.place1 = place1; }
	public static String getPlace2() { return place2; }
	public static void setPlace2(String place2) { Data.place2 = place2; }

	public static int getPlace1_index() { return place1_index; }
	public static void setPlace1_index(int place1_index) { Data.place1_index = place1_index; }
	public static int getPlace2_index() { return place2_index; }
	public static void setPlace2_index(int place2_index) { Data.place2_index = place2_index; }

	public static long getRentLength() { return rentLength; }
	public static void setRentLength(long rentLength) { Data.rentLength = rentLength; }

	/**
	 * Returns the stored list itself, so any change a caller makes is seen by every later reader.
	 */
	public static ArrayList<Integer> getAccessories() { return accessories; }
	public static void setAccessories(ArrayList<Integer> accessories) { Data.accessories = accessories; }

	public static int getCost() { return cost; }
	public static void setCost(int cost) { Data.cost = cost; }
}
