/*
 * Response envelope that pairs a success flag and message, set by the only constructor, with many
 * public payload fields, most of them lists of entity types. Nothing here fills the payload
 * fields, so each stays null until other code assigns it, and a caller must check bSuccess and
 * then null-check the one field it expects. Several fields share a type, such as dataList and
 * SubCom or the three ToDealRecord lists, and are told apart only by name. Three static instances
 * cover common failure cases.
 */
package com.velteto.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Result implements Serializable {
	/**
	 * Shared failure instances, each with bSuccess false and a fixed message; their fields are
	 * public, so a value written into one is seen by every later user of that constant.
	 */
	public static final Result DEFAULT_RESULT = new Result(false, "服务器无响应或网络断开");
	public static final Result EXCEPTION_RESULT = new Result(false, "未知异常请重试");
	public static final Result NODATA_RESULT = new Result(false, "暂无数据");

	
	/**
	 * The false default never shows, since the only constructor always overwrites it with the
	 * caller's flag.
	 */
	public boolean bSuccess = false;
	public String strMsg;
	public Map<String,List<Dic>> DicList;
	public List<PersonnelInfo> PersonnelInfo;
	public List<Employee> employees;
	public List<dataList> dataList;
	public List<dataList> SubCom;
	public List<Area> AreaData;
	public List<Verson> Verson;
	public List<Daily> Daily;
	public List<pageDataList> pageDataList;
	public List<depart> depart;
	public List<position> position;
	public List<SecrityData> SecrityData;
	public List<SecrityData> LoadSecrity;
	public List<Travel> Travel;
	public FlowInfo FlowInfo;
	public List<dtFAComing> dtFAComing;
	public List<BussinessType> BussinessType;
	public List<Dic> Dic;
	/**
	 * The count is kept as text, as is totalCount below, so callers parse it themselves.
	 */
	public String TotalRecord;
	/**
	 * Inside Result this name resolves to the inner RecordDetail class declared below.
	 */
	public List<RecordDetail> RecordDetail;
	public List<DriverList> DriverList;
	public List<LogOnData> LogOnData;
	public List<ToDealRecord> ToDealRecord;
	public List<ToDealRecord> DealRecord;
	public List<ToDealRecord> DealedRecord;
	public List<AllToDeal> AllToDeal;
	public List<AllRecord> AllRecord;
	public List<AllRecord> DepartRecord;
	public List<CompanyRecord> CompanyRecord;
	public List<PersonRecord> PersonRecord;
	public List<FARecord> FARecord;
	public List<PosRecord> PosRecord;
	public List<departPeople> departPeople;
	public List<positionPeople> positionPeople;
	public List<DailyList> DailyList;
	public List<StaffInfo> StaffInfo;
	public List<TurnOverInfo> TurnOverInfo;
	public List<PlanDetailInfo> PlanDetailInfo;
	public List<PlanInfo> PlanInfo;
	public List<PunchInfo> PunchInfo;
	public List<Contract> Contract;
	public List<BorrowRecord> BorrowRecord;
	public List<Staff> Staff;
	public List<SummaryInfo> SummaryInfo;
	public List<Business_Segmentation_Type> BussinessDetails;
	public List<NewsList> NewsList;
	public List<ScheduleInfo> ScheduleInfo;
	public List<WorkSummaryInfo> WorkSummaryInfo;
	public List<ContractList> ContractList;
	public List<PicNewsList> PicNewsList;
	public List<AttendList> AttendList;
	public List<attendance> attendance;
	public List<CarList> CarList;
	public List<CarUseRecord> CarUseRecord;
	public List<strResult2> strResult2;
	public List<MyRecord> MyRecord;
	public List<MyCarUse> MyCarUse;
	public List<Renew> Renew;
	public List<MyPerformance> MyPerformance;
	public List<PerformanceList> PerformanceList;
	public List<DtBookPageSearch> DtBookPageSearch;
	public List<DtBookBorrowPageSearch> DtBookBorrowPageSearch;
	public String OAUploadUrl;
	public String dateNow;
	public String bytestr;
	public String totalCount;
	public String varDestination;
	public String varDetail;
	public String varSetOut;
	public String varTask;
	
	
	/**
	 * 构造方法
	 * @param success
	 * @param strMsg
	 */
	public Result(boolean success, String strMsg){
		this.bSuccess = success;
		this.strMsg = strMsg;
	}

	
	/*
	 * 记录详细信息
	 */
	public class RecordDetail{
		/**
		 * RecordDetail is a non-static inner class, so an instance needs an existing Result, as in
		 * result.new RecordDetail(), and keeps a reference to it.
		 */
		public String inFRDID;
		public String varRealName;
		public String varOption;
		/**
		 * Only dtmOperateTime is a Date; dtmTimeOut and the int-prefixed ids are Strings.
		 */
		public Date dtmOperateTime;
		public String varPosition;
		public String varDepart;
        public String varCompany; 
		public String varSignKey;
		public String varPerCode;
		public String intStep;
		public String varFRCode;
		public String chrSigned;
		public String varFlowCode;
		public String dtmTimeOut;
		public String intPositionID;
		public String intDepartID;
		public String intCompany;
		public String chrOption;
	}
}
