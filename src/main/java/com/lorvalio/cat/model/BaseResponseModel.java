/*
 * Holds a raw result string and copies it into a new ResponseModel on demand.
 */
package com.lorvalio.cat.model;

import java.io.Serializable;

public class BaseResponseModel implements Serializable {
	public String result;

	public ResponseModel toResponseBean() {
		ResponseModel responseBean = new ResponseModel();
		responseBean.result = result;
		return responseBean;
	}
}
