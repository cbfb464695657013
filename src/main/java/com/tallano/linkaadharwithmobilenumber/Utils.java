/*
 * Holds process-wide static state shared by the activities and the app-grid adapter: the account
 * name, a privacy link, parallel string lists describing the listed apps, and a connectivity
 * check.
 */
package com.tallano.linkaadharwithmobilenumber;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class Utils {
	
	
	public static String privacy_link="http://apps-list.example/Sample%20Developer%20privacy%20policy.html";
	public static String Acc_Name="Sample Developer";

	/**
	 * These four lists are parallel: StartActivity appends to all of them together and
	 * custom_app_adapter reads them by the same position.
	 */
	public static ArrayList<String> listIcon = new ArrayList<>();
	public static ArrayList<String> listName = new ArrayList<>();
	public static ArrayList<String> listUrl = new ArrayList<>();
	public static ArrayList<String> listStatus = new ArrayList<>();

	public static ArrayList<String> listStatus_back = new ArrayList<>();
	public static ArrayList<String> listIcon_back = new ArrayList<>();
	public static ArrayList<String> listName_back = new ArrayList<>();
	public static ArrayList<String> listUrl_back = new ArrayList<>();

	public static ArrayList<String> listNameContaint = new ArrayList<>();
	public static ArrayList<String> listData = new ArrayList<>();
	
	public static boolean isNetworkAvailable(Context ctx) {
    	  ConnectivityManager connectivityManager 
    	        = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    	  NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    	  // Returns false when there is no active network at all, and otherwise true only while
    	  // that network reports itself connected.
    	  return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    	}
}
