/*
 * Holds one answer to a Q&A question as a mutable bean: an id, text content, owner name, owner id
 * and a time value, each read and written through plain getters and setters. Nothing is validated,
 * so the strings stay null and the numbers 0 until set; QaQuestion keeps these objects in its
 * answer list.
 */
package com.gensee.qa;

public class QaAnswer {
	private String strAnswerId;
	private String strAnswerContent;
	private String strAnswerOwnerName;
	private long   llAnswerOwnerId = 0;
	private long   dwAnswerTime = 0;
	
	public QaAnswer(){
		
	}
	public String getStrAnswerId() {
		return strAnswerId;
	}
	public void setStrAnswerId(String strAnswerId) {
		this.strAnswerId = strAnswerId;
	}
	public String getStrAnswerContent() {
		return strAnswerContent;
	}
	public void setStrAnswerContent(String strAnswerContent) {
		this.strAnswerContent = strAnswerContent;
	}
	public String getStrAnswerOwnerName() {
		return strAnswerOwnerName;
	}
	public void setStrAnswerOwnerName(String strAnswerOwnerName) {
		this.strAnswerOwnerName = strAnswerOwnerName;
	}
	public long getLlAnswerOwnerId() {
		return llAnswerOwnerId;
	}
	public void setLlAnswerOwnerId(long llAnswerOwnerId) {
		this.llAnswerOwnerId = llAnswerOwnerId;
	}
	public long getDwAnswerTime() {
		return dwAnswerTime;
	}
	public void setDwAnswerTime(long dwAnswerTime) {
		this.dwAnswerTime = dwAnswerTime;
	}
	/**
	 * Joins every field in declaration order; unset strings print as null.
	 */
	@Override
	public String toString() {
		return "QaAnswer [strAnswerId=" + strAnswerId + ", strAnswerContent="
				+ strAnswerContent + ", strAnswerOwnerName="
				+ strAnswerOwnerName + ", llAnswerOwnerId=" + llAnswerOwnerId
				+ ", dwAnswerTime=" + dwAnswerTime + "]";
	}
}
