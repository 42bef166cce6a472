/*
 * Shared constant values used across the app: string keys for bundles and stored values, fixed
 * delays, a list of dictionary IDs, list-level codes, page and menu indices, integer type codes
 * for office supplies and news draft boxes, send-state codes, and a colour palette. Most keys are
 * plain strings, so a reader and a writer only match when both use the same constant.
 */
package com.velteto.xt.config;

import android.graphics.Color;

/**
 * 常量设置
 *
 */
public class Constants {
    public static final String APP_NAME = "协同办公";
    public static final String COMPANY_ID = "companyID";
    public static final String DEPARTMENT_ID = "departmentID";
    public static final String POSITION_ID = "positionID";
    public static final String BUNDLE_POSITION = "position";

    public static final String USER_NAME = "USER_NAME";
    public static final String USER_PWD = "USER_PWD";
    public static final String IS_REMEMBER = "IS_REMEMBER";
    public static final String IS_USE = "isUse";

    public static final int TIME_DELAY_WELCOME = 2000;// 欢迎页停留时间
    public static final int TIME_DELAY_GUIDE = 2000;// 引导页停留时间
    public static final String IS_TIME_OUT = "IS_TIME_OUT";
    public static final String OA_UP_LOAD_URL = "OAUploadUrl";
    public static final String USER_MENU_OPTION = "USER_MENU_OPTION"; // 选项页面
    public static final String HIGHER_VAR_PERCODE = "HigherVarPercode";
    public static final String CURRENT_TIME = "CURRENT_TIME";
    /**
     * Comma-separated dictionary IDs with no spaces, sent as one string. Callers that need single
     * IDs must split on commas, and a new dictionary is added by appending ",Name" to the end.
     */
    public static final String ALL_DIC_NAME = "OwnedSystem,Belongs,BusinessLevel,bookBorrowStatus,AssetsRepairStatus,Belongs-Com,QuestionNum,RecordDetailStatus,RecordStatus,AttendanceType,AuthorizationCodeLimit,AttendanceParam,CarUseStatus,CarUseType,DriverStatus,CarStatus,NoticeStatus,ContractStatus,ContractType,AssetsStatus,AssetsUseStatus,PerformanceType,PicNewsStatus,AutoLock,PlanType,WorkSummaryType,NewsStatus,DefaultPwd,OnLineStepStatus,Education,StafType,Politics,MaritalStatus,SystemParamPopReflashTime,OnLineCode,LogClient,LogType,PersonnelOnJobStatus,OnLineStatus,OnLineApplyType,Branch";//获取全部字典信息 id

    /**
     * The two page indices are 0 and 1, so a stored LEFT_MENU_PAGE value selects one page or the
     * other.
     */
    public static final int LEFT_MENU_OAGE_FRIDENT = 1; // 好友页面
    public static final int LEFT_MENU_OAGE_YIXIN = 0; // 易信界面
    public static final String LEFT_MENU_PAGE = "LEFT_MENU_PAGE";
    public static final String IS_OPTION_CHANGE = "IS_OPTION_CHANGE";

    /*通讯录搜索*/
    public static final String LEVEL_COMPANY = "2"; //公 司
    /**
     * The level codes are strings ("2", "3", "4"), so they must be compared with equals, not ==,
     * and not as numbers.
     */
    public static final String LEVEL_DEPARTMENT = "3"; // 部 门
    public static final String LEVEL_POSITION = "4"; //岗 位

    /*签到打卡*/
    public static final String START_TIME = "starttime"; // 开始时间
    public static final String X_POINT = "X_POINT"; // X
    public static final String Y_POINT = "Y_POINT"; // Y
    public static final String IS_POPU_OPEN = "isPopuOpen";
    /***
     * 请假类型
     */
    public static final String 事假 = "事假"; // 签假
    public static final String 病假 = "病假"; // 签假
    public static final String 外出 = "外出"; // 签假
    public static final String 旷工 = "旷工"; // 旷工
    public static final String 倒休 = "倒休"; // 倒休

    /*请购单的传递参数*/
    public static final int POPU_DROP_DOWN = 1;
    public static final int POPU_CENTER_WINDOW = 2;
    public static final String DIC_ID = "DicID"; // 字典编号

    // 办公用品
    public static final int CONSUMING = 1; // 消耗品
    /**
     * CONSUMING, BORROW and REPAIR are distinct ints 1 to 3, usable as switch cases for the
     * office-supply mode.
     */
    public static final int BORROW = 2; // 物品借用
    public static final int REPAIR = 3; // 物品报废
    /**
     * BGConsumingFragment reads this key from its arguments in onCreate to get the supply type it
     * requests.
     */
    public static final String TYPE_ID = "typeId"; // 办公用品分类编号
    public static final String INT_OSTID = "intOSTID"; // 办公用品分类ID


    public static final String DRIVER_ID = "driverID";
    public static final String LOCAL_IMAGE_PATH="localImagePath";//图片本地地址
    /* 车辆列表状态拣选的颜色 */
    public final static int[] SELECT_PERMISION_COLORS = new int[]{Color.BLACK,
            Color.BLUE,
            Color.DKGRAY,
            Color.RED
    };
    /*
      NEWSDRAFTBOX,PICNEWSDRAFTBOX, DRAFTBOX
     * 新闻相关的传值
     */
    public static final int NEWSDRAFTBOX = 1; // 普通新闻草稿箱
    public static final int PICNEWSDRAFTBOX = 2; // 图片新闻草稿箱
    public static final int DRAFTBOX = 3; // OA系统草稿箱

    /**
     * 下载状态
     */
    public static final String ALREADY_SEND = "1"; // 已经发送
    /**
     * The send states are the strings "0", "1" and "2", not ints, so they must be compared as
     * text.
     */
    public static final String DRAFT = "0"; // 草稿状态
    public static final String ALREADY_RECEIVE = "2"; // 已接受
    public static final String TABLE_MENU = "TABLE_MENU"; // 底部菜单

    public static final String lIST_MENU = "lIST_MENU";
    public static final String PAGE_DATA_LIST_ID = "pageDataListID";
}
