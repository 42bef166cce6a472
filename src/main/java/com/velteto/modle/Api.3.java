package com.velteto.modle;

import android.content.Context;
import com.velteto.xt.webservice.Method;

/**
 * Static service calls that each build a web service request, add its
 * parameters and run it in a background task that reports back through a
 * callback.
 */
public class Api {

	/*
	 * 获得权限范围内所有的图书类别分页信息
	 * 
	 * @param isAllPermiss 是否所有权限
	 * 
	 * @param strCompanyID 公司编号
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void getAllListBookTypePage(final String isAllPermiss,
			final String strCompanyID, final String strPerCode,CallBack callBack) {
		// The parameters are final so that the anonymous Task can read them inside doInBackground.
		// This method returns at once, and the Result only reaches the caller through callBack.
		// Each call builds and starts a new Task, and nothing here prevents two calls from running
		// at the same time.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				// The service Context is written out in full because the simple name Context in
				// this file refers to the imported android.content.Context.
				Method method = com.velteto.xt.webservice.Context.instance().method("GetAllBookType");
				// The Java parameter is named isAllPermiss, but the key sent to the service is
				// strIsAllPermiss.
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strPerCode", strPerCode);
				// Whatever invoke returns, including a Result describing a failed call, is handed
				// on unchanged. No check or retry happens at this level.
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
	}

	/*
	 * 查询一种图书的信息
	 * 
	 * @param strTypeId 图书类型编号
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void getBookGetListByType(final String strTypeId,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BookGetListByType");
				method.add("strTypeId", strTypeId);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
	}

	/*
	 * 描述：图书的入库
	 * 
	 * @param strCompanyID 公司编号
	 * 
	 * @param strTypes 图书类型
	 * 
	 * @param strBookNos 图书类别编号
	 * 
	 * @param strNames 图书名称
	 * 
	 * @param strFactorys 出版社
	 * 
	 * @param strNums 数量
	 * 
	 * @param strOperateMan 操作人
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void BookStoreIn(final String strCompanyID,
			final String strTypes, final String strBookNos,
			final String strNames, final String strFactorys,
			final String strNums, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BookStoreIn");
				method.add("strCompanyID", strCompanyID);
				method.add("strTypes", strTypes);
				method.add("strBookNos", strBookNos);
				method.add("strNames", strNames);
				// The service key is strPublics even though the Java parameter is strFactorys. The
				// service only sees the key string, so renaming the key to match the parameter
				// would send the value under a name it does not read.
				method.add("strPublics", strFactorys);
				method.add("strNums", strNums);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
	}

	/*
	 * 描述：图书借用
	 * 
	 * @param strBorrowPerCode 借用人编号
	 * 
	 * @param strBegin 借用时间
	 * 
	 * @param strEnd 归还时间
	 * 
	 * @param strProNos 图书编号
	 * 
	 * @param strOperateMan 操作人
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void BookBorrow(final String strBorrowPerCode,
			final String strBegin, final String strEnd,
			final String strProNos, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BookBorrow");
				// The borrower and the operator are sent as separate keys, strBorrowPerCode and
				// strOperateMan, alongside strPerCode. All three come straight from the caller,
				// and the three values are not compared here.
				method.add("strBorrowPerCode", strBorrowPerCode);
				method.add("strBegin", strBegin);
				method.add("strEnd", strEnd);
				method.add("strProNos", strProNos);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
	}

	/*
	 * 获取某类图书的借用列表
	 * 
	 * @param strCompanyID 公司编号
	 * 
	 * @param strBookNo 图书类别编号
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void getBookBorrowList(final String strCompanyID,
			final String strBookNo, final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BookBorrowListByNo");
				method.add("strCompanyID", strCompanyID);
				method.add("strBookNo", strBookNo);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/*
	 * 描述：获取所有图书 信息，分页显示
	 * 
	 * @param isAllPermiss 是否所有权限
	 * 
	 * @param strCompanyID 公司编号
	 * 
	 * @param strType 类型
	 * 
	 * @param strNo 编号
	 * 
	 * @param strName 名称
	 * 
	 * @param strPublic 出版社
	 * 
	 * @param strPageSize 每页大小
	 * 
	 * @param strCurrentPageIndex 当前页
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void getBookList(final String isAllPermiss,
			final String strCompanyID, final String strType,
			final String strNo, final String strName,
			final String strPublic, final String strPageSize,
			final String strCurrentPageIndex, final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BookListPageSearch");
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strType", strType);
				method.add("strNo", strNo);
				method.add("strName", strName);
				method.add("strPublic", strPublic);
				// Page size and page index are passed as the caller's strings, with no parsing or
				// range check. An empty, zero or negative value reaches the service exactly as
				// given.
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/*
	 * 描述：图书借用的搜索查询
	 * 
	 * @param isAllPermiss 是否所有权限
	 * 
	 * @param strCompanyID 公司编号
	 * 
	 * @param strStatus 状态
	 * 
	 * @param strName 名称
	 * 
	 * @param strBegin 开始时间
	 * 
	 * @param strEnd 结束时间
	 * 
	 * @param strPageSize 每页大小
	 * 
	 * @param strCurrentPageIndex 当前页
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void searchBookBorrow(final String isAllPermiss,
			final String strCompanyID, final String strStatus,
			final String strName, final String strBegin,
			final String strEnd, final String strPageSize,
			final String strCurrentPageIndex, final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("BookBorrowPageSearch");
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strStatus", strStatus);
				method.add("strName", strName);
				// The start and end times are sent as the caller formatted them. This method
				// neither checks that the start comes before the end nor that either value is set.
				method.add("strBegin", strBegin);
				method.add("strEnd", strEnd);
				// The paging values are forwarded unchanged, so a caller that moves to the next
				// page must compute and format the index itself.
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：添加固定资产类别信息
	 * 
	 * @param strName
	 *            资产名称
	 * @param strWarnCount
	 *            报警数量
	 * @param strDesc
	 *            描述
	 * @param strCompanyID
	 *            公司编号
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void addFixedAssetType(final String strName,
			final String strWarnCount, final String strDesc,
			final String strCompanyID, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetTypeAddType");
				method.add("strName", strName);
				// The warning count is a string and is not parsed here, so a non-numeric value
				// reaches the service unchanged.
				method.add("strWarnCount", strWarnCount);
				method.add("strDesc", strDesc);
				method.add("strCompanyID", strCompanyID);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：修改固定资产类别信息
	 * 
	 * @param strID
	 *            类别编号
	 * @param strName
	 *            类别名称
	 * @param strWarnCount
	 *            警告数量
	 * @param strDesc
	 *            描述
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void modifyFixedAssetType(final String strID,
			final String strName, final String strWarnCount,
			final String strDesc, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetTypeEditType");
				// strID selects which type record is edited. The remaining fields are sent as
				// given, including empty ones.
				method.add("strID", strID);
				method.add("strName", strName);
				method.add("strWarnCount", strWarnCount);
				method.add("strDesc", strDesc);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：获得权限范围内某个固定资产类别信息
	 * 
	 * @param strID
	 *            资产类别编号
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void getFixedAssetTypeByID(final String strID,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetTypeEditType");
				method.add("strID", strID);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：获得权限范围内全部版本的固定资产类别信息
	 * 
	 * @param isAllPermiss
	 *            是否有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strName
	 *            资产名称
	 * @param strDesc
	 *            描述
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void getListFixedAssetTypePage(
			final String isAllPermiss, final String strCompanyID,
			final String strName, final String strDesc,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetTypeEditType");
				method.add("isAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strName", strName);
				method.add("strDesc", strDesc);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：分页获得权限范围内的单个公司、公司下的全部版本的固定资产条目信息．
	 * 
	 * @param isAllPermiss
	 *            是否有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strType
	 *            固定资产类别
	 * @param strNo
	 *            固定资产编号
	 * @param strName
	 *            固定资产名称
	 * @param strBeginDate
	 *            开始时间
	 * @param strEndDate
	 *            结束时间
	 * @param strStatus
	 *            状态
	 * @param strPageSize
	 *            分页的每页长度
	 * @param strCurrentPageIndex
	 *            当前页
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void getListFixedAssetPage(
			final String isAllPermiss, final String strCompanyID,
			final String strType, final String strNo,
			final String strName, final String strBeginDate,
			final String strEndDate, final String strStatus,
			final String strPageSize, final String strCurrentPageIndex,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsPageSearch");
				// The keys here match searchListAsset one for one, so a change to either request
				// should be made to both.
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strType", strType);
				method.add("strNo", strNo);
				method.add("strName", strName);
				method.add("strBeginDate", strBeginDate);
				method.add("strEndDate", strEndDate);
				method.add("strStatus", strStatus);
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：根据strNo归还固定资产
	 * 
	 * @param strNo
	 *            固定资产编号
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void returnOrBorrowAsset(final String strNo,
			final String strPerCode,CallBack callBack) {
		// This builds exactly the same request as retuenAsset: the same service method and the
		// same two keys. The two methods can therefore be called in place of each other.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetBorrowBack");
				method.add("strNo", strNo);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：添加固定资产条目信息
	 * 
	 * @param strCompanyID
	 *            公司编号
	 * @param strType
	 *            类别
	 * @param strNo
	 *            固定资产编号
	 * @param strName
	 *            资产名称
	 * @param strFactory
	 *            生产厂家
	 * @param strPrice
	 *            资产价格
	 * @param strBuyTime
	 *            购买时间
	 * @param strGuaranteeTime
	 *            过保时间
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void addAsse(final String strCompanyID,
			final String strType, final String strNo,
			final String strName, final String strFactory,
			final String strPrice, final String strBuyTime,
			final String strGuaranteeTime, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsAdd");
				// addAsse sends no permission flag, unlike addAsset, which calls the same
				// FixedAssetDetailsAdd method.
				method.add("strCompanyID", strCompanyID);
				method.add("strType", strType);
				method.add("strNo", strNo);
				method.add("strName", strName);
				method.add("strFactory", strFactory);
				method.add("strPrice", strPrice);
				method.add("strBuyTime", strBuyTime);
				method.add("strGuaranteeTime", strGuaranteeTime);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：根据strNo修改固定资产条目信息
	 * 
	 * @param strIsAllPermiss
	 *            是否有所有权限
	 * @param strType
	 *            资产类别
	 * @param strNo
	 *            资产编号
	 * @param strName
	 *            资产名称
	 * @param strFactory
	 *            生产厂家
	 * @param strPrice
	 *            资产价格
	 * @param strBuyTime
	 *            购买时间
	 * @param strGuaranteeTime
	 *            过保时间
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void modifyAsse(final String strIsAllPermiss,
			final String strType, final String strNo,
			final String strName, final String strFactory,
			final String strPrice, final String strBuyTime,
			final String strGuaranteeTime, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsEdit");
				// This call sends the permission flag to FixedAssetDetailsEdit under the key
				// isAllPermiss. modifyAsset sends it to the same service method under
				// strIsAllPermiss, so the two methods are not interchangeable.
				method.add("isAllPermiss", strIsAllPermiss);
				// strNo is added before strType here, the reverse of the parameter order in the
				// signature. The two values still go out under their own keys.
				method.add("strNo", strNo);
				method.add("strType", strType);
				method.add("strName", strName);
				method.add("strFactory", strFactory);
				method.add("strPrice", strPrice);
				// Only strBuyTime and strGuaranteeTime use the four-argument add overload. The
				// other fields of this request, and the same two fields in modifyAsset, use the
				// two-argument form. Changing the form changes how these two values are added to
				// the request.
				method.add("strBuyTime", strBuyTime, false, true);
				method.add("strGuaranteeTime", strGuaranteeTime, false, true);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/***
	 * 描述：分页获得固定资产入库信息
	 * 
	 * @param isAllPermiss
	 *            是否具有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strNo
	 *            固定资产编号
	 * @param strBegin
	 *            开始时间
	 * @param strEnd
	 *            结束时间
	 * @param strPageSize
	 *            分页
	 * @param strCurrentPageIndex
	 *            当前页
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void getListFixedAssetStoreIn(
			final String isAllPermiss, final String strCompanyID,
			final String strNo, final String strBegin,
			final String strEnd, final String strPageSize,
			final String strCurrentPageIndex, final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsStroeInPageSearch");
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strNo", strNo);
				method.add("strBegin", strBegin);
				// The end time goes out under the key strEndDate, while the start time uses
				// strBegin. Keep this pairing as written, because the service matches the key
				// strings, not the Java parameter names.
				method.add("strEndDate", strEnd);
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：分页获得权限范围内的多个公司的固定资产入库信息
	 * 
	 * @param isAllPermiss
	 *            是否具有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strNo
	 *            固定资产编号
	 * @param strBegin
	 *            开始时间
	 * @param strEnd
	 *            结束时间
	 * @param strPageSize
	 *            每页大小
	 * @param strCurrentPageIndex
	 *            第几页
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void FixedAssetsInquiry(final String isAllPermiss,
			final String strCompanyID, final String strNo,
			final String strBegin, final String strEnd,
			final String strPageSize, final String strCurrentPageIndex,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				// This request is identical to the one in getListFixedAssetStoreIn, key for key,
				// including strEndDate for the end time.
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsStroeInPageSearch");
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strNo", strNo);
				method.add("strBegin", strBegin);
				// This uses the same keys as getListFixedAssetStoreIn, so the end time is sent as
				// strEndDate, not strEnd.
				method.add("strEndDate", strEnd);
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/***
	 * 描述：固定资产借出
	 * 
	 * @param strBorrowCompanyID
	 *            借用公司编号
	 * @param strDepartID
	 *            借用部门编号
	 * @param strBorrowPerCode
	 *            借用人编号
	 * @param strBegin
	 *            开始时间
	 * @param strEnd
	 *            结束时间
	 * @param strProNos
	 *            固定资产的编号
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void borrowAsset(final String strBorrowCompanyID,
			final String strDepartID, final String strBorrowPerCode,
			final String strBegin, final String strEnd,
			final String strProNos, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetBorrow");
				// The borrowing company, department and person are three separate keys. None of
				// them is defaulted here, so a missing value is forwarded exactly as passed.
				method.add("strBorrowCompanyID", strBorrowCompanyID);
				method.add("strDepartID", strDepartID);
				method.add("strBorrowPerCode", strBorrowPerCode);
				method.add("strBegin", strBegin);
				// The end time is sent under strEndDate here, while BookBorrow and the borrow page
				// searches send theirs under strEnd. Check the key for each service method on its
				// own rather than copying it from a neighbour.
				method.add("strEndDate", strEnd);
				method.add("strProNos", strProNos);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：根据strNo归还固定资产
	 * 
	 * @param strNo
	 *            固定资产编号
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void retuenAsset(final String strNo,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetBorrowBack");
				method.add("strNo", strNo);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：根据strBorrowID将某一个固定资产借用信息延迟
	 * 
	 * @param strBorrowID
	 *            借用单编号
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void borrowDelayAsset(final String strBorrowID,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetBorrowDelay");
				// Only the borrow record id and the caller's code are sent, so the delay itself is
				// decided by the service.
				method.add("strBorrowID", strBorrowID);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 根据strBorrowID获得固定资产借用信息
	 * 
	 * @param strBorrowID
	 *            借用单编号
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void borrowAssetDetail(final String strBorrowID,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetBorrowDetail");
				method.add("strBorrowID", strBorrowID);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
	}

	/***
	 * 描述：借用搜索查询
	 * 
	 * @param isAllPermiss
	 *            是否具有所有权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strStatus
	 *            状态
	 * @param strName
	 *            按借用人搜索
	 * @param strBegin
	 *            开始时间
	 * @param strEnd
	 *            结束时间
	 * @param strPageSize
	 *            分页
	 * @param strCurrentPageIndex
	 *            当前页
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void borrowAssetDetail(final String isAllPermiss,
			final String strCompanyID, final String strStatus,
			final String strName, final String strBegin,
			final String strEnd, final String strPageSize,
			final String strCurrentPageIndex, final String strPerCode,CallBack callBack) {
		// This overload is chosen by its nine string arguments and goes to
		// FixedAssetBorrowPageSearch. The two-argument borrowAssetDetail goes to
		// FixedAssetBorrowDetail instead, so the argument count decides which service is called.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetBorrowPageSearch");
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strStatus", strStatus);
				method.add("strName", strName);
				method.add("strBegin", strBegin);
				method.add("strEnd", strEnd);
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/***
	 * 描述： 固定资产消耗
	 * 
	 * @param strBorrowPerCode
	 *            消耗人编号
	 * @param strNos
	 *            消耗固定资产编号
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void consumingAssetDetail(
			final String strBorrowPerCode, final String strNos,
			final String strOperateMan, final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetConsuming");
				// The person consuming the asset goes out under strBorrowPerCode, the same key the
				// borrow calls use for the borrower.
				method.add("strBorrowPerCode", strBorrowPerCode);
				method.add("strNos", strNos);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：分页获得权限范围内所有固定资产消耗信息
	 * 
	 * @param isAllPermiss
	 *            是否具有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strBegin
	 *            开始时间
	 * @param strEnd
	 *            结束时间
	 * @param strPageSize
	 *            分页
	 * @param strCurrentPageIndex
	 *            当前页面
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void consumingAssetSarch(final String isAllPermiss,
			final String strCompanyID, final String strBegin,
			final String strEnd, final String strPageSize,
			final String strCurrentPageIndex, final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetConsumingPageSearch");
				// This service gets the permission flag under the key isAllPermiss, while the
				// other page searches in this class send it as strIsAllPermiss.
				method.add("isAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strBegin", strBegin);
				method.add("strEnd", strEnd);
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 添加固定资产条目信息
	 * 
	 * @param isAllPermiss
	 *            是否具有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strType
	 *            类别
	 * @param strNo
	 *            固定资产编号
	 * @param strName
	 *            资产名称
	 * @param strFactory
	 *            生产厂家
	 * @param strPrice
	 *            资产价格
	 * @param strBuyTime
	 *            购买时间
	 * @param strGuaranteeTime
	 *            保证时间
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void addAsset(final String isAllPermiss,
			final String strCompanyID, final String strType,
			final String strNo, final String strName,
			final String strFactory, final String strPrice,
			final String strBuyTime, final String strGuaranteeTime,
			final String strOperateMan, final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsAdd");
				// Unlike addAsse, this call also sends isAllPermiss to FixedAssetDetailsAdd.
				// addAsse sends no permission flag at all.
				method.add("isAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strType", strType);
				method.add("strNo", strNo);
				method.add("strName", strName);
				method.add("strFactory", strFactory);
				method.add("strPrice", strPrice);
				method.add("strBuyTime", strBuyTime);
				method.add("strGuaranteeTime", strGuaranteeTime);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：根据strNo修改固定资产条目信息
	 * 
	 * @param isAllPermiss
	 *            是否有所有权限
	 * @param strNo
	 *            资产编号
	 * @param strType
	 *            资产类别
	 * @param strName
	 *            资产名称
	 * @param strFactory
	 *            生产厂家
	 * @param strPrice
	 *            资产价格
	 * @param strBuyTime
	 *            购买时间
	 * @param strGuaranteeTime
	 *            过保时间
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void modifyAsset(final String isAllPermiss,
			final String strNo, final String strType,
			final String strName, final String strFactory,
			final String strPrice, final String strBuyTime,
			final String strGuaranteeTime, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsEdit");
				// This call sends the permission flag under the key strIsAllPermiss, whereas
				// modifyAsse uses isAllPermiss for the same service method. This method also adds
				// both dates with the two-argument add.
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strNo", strNo);
				method.add("strType", strType);
				method.add("strName", strName);
				method.add("strFactory", strFactory);
				method.add("strPrice", strPrice);
				// Both dates use the two-argument add here. modifyAsse passes the same two fields
				// through the four-argument overload instead.
				method.add("strBuyTime", strBuyTime);
				method.add("strGuaranteeTime", strGuaranteeTime);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 获得该编号下的固定资产详实信息
	 * 
	 * @param strNo
	 *            编号
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void getOneAsset(final String strNo,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsGetOne");
				method.add("strNo", strNo);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 获得固定资产条目信息
	 * 
	 * @param strIsAllPermiss
	 *            是否具有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strType
	 *            固定资产类别
	 * @param strNo
	 *            条目编号
	 * @param strName
	 *            资产名称
	 * @param strBeginDate
	 *            开始时间
	 * @param strEndDate
	 *            结束时间
	 * @param strStatus
	 *            状态
	 * @param strPageSize
	 *            分页
	 * @param strCurrentPageIndex
	 *            当前页
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void searchListAsset(final String strIsAllPermiss,
			final String strCompanyID, final String strType,
			final String strNo, final String strName,
			final String strBeginDate, final String strEndDate,
			final String strStatus, final String strPageSize,
			final String strCurrentPageIndex, final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsPageSearch");
				// This builds the same request as getListFixedAssetPage, with the same service
				// method and the same eleven keys in the same order.
				method.add("strIsAllPermiss", strIsAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strType", strType);
				method.add("strNo", strNo);
				method.add("strName", strName);
				method.add("strBeginDate", strBeginDate);
				method.add("strEndDate", strEndDate);
				method.add("strStatus", strStatus);
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

}
