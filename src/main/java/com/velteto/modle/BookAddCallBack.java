/*
 * Callback that receives a Book once it has been added.
 */
package com.velteto.modle;

import com.velteto.entity.Book;

public interface BookAddCallBack {
	void addFinish(Book book);
}
