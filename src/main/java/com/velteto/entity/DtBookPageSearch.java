/*
 * Public String fields with no methods; intCount and intBorrowCount are text, so sums need parsing
 * first.
 */
package com.velteto.entity;

public class DtBookPageSearch {

	    public String rowId;
	    public String intCompanyID;
		public String varPublic;
		public String intBTID ;
		public String varBookName ;
		public String varBookNo;
		public String intCount;
	    public String intBorrowCount;
	 
}
