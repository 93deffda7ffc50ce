/*
 * Models one Q&A question as a mutable bean: ids, text, owner, serial number, time, published and
 * pushed flags, a tagged user and the list of its answers. Answers can arrive as an array, which
 * setArrayQaAnswers appends, or as a whole list that setQaAnswerList swaps in. Identity is the
 * question id alone: equals and hashCode ignore every other field, so a question sent again with
 * updated content matches the stored one.
 */
package com.gensee.qa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QaQuestion {
	private String strQuestionId ;
	private String strQuestionContent ;
	private String strQuestionOwnerName ;
    /**
     * Starts as an empty ArrayList so appending works without a prior setQaAnswerList; replaced by
     * reference if that setter is used.
     */
    private List<QaAnswer> qaAnswerList = new ArrayList<QaAnswer>() ;
	private long   llQuestionOwnerId = 0;
	private int    dwQuestionSerialNumber = 0;
	private long   dwQuestionTime = 0;
	private boolean bPublished = false;
	private boolean bPushed = false;
	private boolean m_bTaggedAudio = false;
	private long    llTaggedUser = 0;
	private String strTaggedUserName;
	
	public QaQuestion(){
		
	}
	
	/**
	 * Appends rather than replaces, so calling it twice with the same two answers leaves four
	 * entries. The answers go into whatever list qaAnswerList currently references, so this fails
	 * if that list was set to null or to one that rejects adding. A null array throws
	 * NullPointerException from Arrays.asList.
	 */
	public void setArrayQaAnswers(QaAnswer[] pAnswers)
	{
		qaAnswerList.addAll(Arrays.asList(pAnswers)) ;
	}
	
	public String getStrQuestionId() {
		return strQuestionId;
	}
	public void setStrQuestionId(String strQuestionId) {
		this.strQuestionId = strQuestionId;
	}
	public String getStrQuestionContent() {
		return strQuestionContent;
	}
	public void setStrQuestionContent(String strQuestionContent) {
		this.strQuestionContent = strQuestionContent;
	}
	public String getStrQuestionOwnerName() {
		return strQuestionOwnerName;
	}
	public void setStrQuestionOwnerName(String strQuestionOwnerName) {
		this.strQuestionOwnerName = strQuestionOwnerName;
	}
	public long getLlQuestionOwnerId() {
		return llQuestionOwnerId;
	}
	public void setLlQuestionOwnerId(long llQuestionOwnerId) {
		this.llQuestionOwnerId = llQuestionOwnerId;
	}
	public int getDwQuestionSerialNumber() {
		return dwQuestionSerialNumber;
	}
	public void setDwQuestionSerialNumber(int dwQuestionSerialNumber) {
		this.dwQuestionSerialNumber = dwQuestionSerialNumber;
	}
	public long getDwQuestionTime() {
		return dwQuestionTime;
	}
	public void setDwQuestionTime(long dwQuestionTime) {
		this.dwQuestionTime = dwQuestionTime;
	}
	public boolean isbPublished() {
		return bPublished;
	}
	public void setbPublished(boolean bPublished) {
		this.bPublished = bPublished;
	}
	public boolean isbPushed() {
		return bPushed;
	}
	public void setbPushed(boolean bPushed) {
		this.bPushed = bPushed;
	}
	public long getLlTaggedUser() {
		return llTaggedUser;
	}

	public void setLlTaggedUser(long llTaggedUser) {
		this.llTaggedUser = llTaggedUser;
	}

	public String getStrTaggedUserName() {
		return strTaggedUserName;
	}

	public void setStrTaggedUserName(String strTaggedUserName) {
		this.strTaggedUserName = strTaggedUserName;
	}

	/**
	 * Returns the live list, not a copy, so changes the caller makes show up in this question.
	 */
	public List<QaAnswer> getQaAnswerList() {
		return qaAnswerList;
	}
	/**
	 * Keeps the given reference; later appends go into that same list.
	 */
	public void setQaAnswerList(List<QaAnswer> qaAnswerList) {
		this.qaAnswerList = qaAnswerList;
	}
	
	public boolean isM_bTaggedAudio() {
		return m_bTaggedAudio;
	}

	public void setM_bTaggedAudio(boolean isTaggedAudio) {
		this.m_bTaggedAudio = isTaggedAudio;
	}

	@Override
	public String toString() {
		return "QaQuestion [strQuestionId=" + strQuestionId
				+ ", strQuestionContent=" + strQuestionContent
				+ ", strQuestionOwnerName=" + strQuestionOwnerName
				+ ", llQuestionOwnerId=" + llQuestionOwnerId
				+ ", dwQuestionSerialNumber=" + dwQuestionSerialNumber
				+ ", dwQuestionTime=" + dwQuestionTime + ", bPublished="
				+ bPublished + ", bPushed=" + bPushed + ", llTaggedUser="
				+ llTaggedUser + ", strTaggedUserName=" + strTaggedUserName
				+ ", m_bTaggedAudio=" + m_bTaggedAudio + ", qaAnswerList="
				+ qaAnswerList + "]";
	}

	/**
	 * Hashes only strQuestionId to stay consistent with equals; a null id gives 31*1+0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((strQuestionId == null) ? 0 : strQuestionId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		QaQuestion other = (QaQuestion) obj;
		// Two questions with null ids count as equal.
		if (strQuestionId == null) {
			if (other.strQuestionId != null)
				return false;
		} else if (!strQuestionId.equals(other.strQuestionId))
			return false;
		return true;
	}
	

}
