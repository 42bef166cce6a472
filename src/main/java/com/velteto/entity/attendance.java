package com.velteto.entity;

/**
 * Every counter and time here is a string; parse each before summing leave or lateness totals.
 */
public class attendance {

	public String Makeup_home_time;
	public String Makeup_work_time;
	public String Makeup_type;
	public String Annual_leave;//年假
	public String Compassionate_leave;
	public String Sick_leave;//病假
	public String Work_time;//工作时间
	public String Basic_late;
	public String one_level_late;//一等迟到
	public String two_level_late;//二等迟到
	public String travel;
	public String leave_early;//早退
	public String Absenteeism;//旷工
	public String Go_out;
	public String Drain_punch;//漏打卡
	public String OFF;//加班
	public String Work_shift;//值班
	public String month;//月
	public String data;//日期
}
