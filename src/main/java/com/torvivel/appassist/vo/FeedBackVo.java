/*
 * Holds one feedback entry (ids, title, description, logcat text, upload and issue flags, media
 * paths and a list of video frames) and lets Android copy it between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an object through the
 * package-private Parcel constructor, which reads them back in that same order. Frames are nested
 * by handing each element to VideoFrameVo's own parceling.
 */
package com.torvivel.appassist.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Feedback record passed between components as a Parcelable. Only the fields written in
 * writeToParcel survive the trip; audio, timestamp, bug type, priority, upload status, failure flag and
 * orientation come back as defaults.
 */
public class FeedBackVo implements Parcelable {

	private int m_nFeedbackId;
	private int m_nFeedbackType;
	private int m_nUserId;
	private String m_sTitle;
	private String m_sDescription;
	private String m_sLogCat;
	private boolean m_bUploaded;
	private boolean m_bIssue;
	private String m_sImagePath;
	private String m_sAudioPath;
	private String m_sAudioDuration;
	private String m_sTimeStamp;
	private String m_sBugTypeId;
	private String m_sPriorityId;
	private String m_sUploadStatus;
	private boolean m_bIsFailure;
	/**
	 * Raw list; parceling only works if every element is a VideoFrameVo, because it is written
	 * with writeTypedList and read back with VideoFrameVo.CREATOR.
	 */
	private ArrayList m_frameVos;
	private String m_sOrientation;

	public FeedBackVo() {
	}

	/**
	 * Must read exactly what writeToParcel wrote, in the same order: three ints, three strings,
	 * two bytes, one string, then the frame list. Adding, dropping or reordering a field on only
	 * one side shifts every later value.
	 */
	FeedBackVo(Parcel parcel) {
		m_nFeedbackId = parcel.readInt();
		m_nFeedbackType = parcel.readInt();
		m_nUserId = parcel.readInt();
		m_sTitle = parcel.readString();
		m_sDescription = parcel.readString();
		m_sLogCat = parcel.readString();
		// Booleans travel as one byte each; any non-zero byte reads as true, matching the 1 or 0
		// written.
		m_bUploaded = parcel.readByte() != 0;
		m_bIssue = parcel.readByte() != 0;
		m_sImagePath = parcel.readString();
		// readTypedList fills an existing list
		m_frameVos = new ArrayList();
		parcel.readTypedList(m_frameVos, VideoFrameVo.CREATOR);

	}

	public String getsAudioPath() {
		return m_sAudioPath;
	}

	public void setsAudioPath(String m_sAudioPath) {
		this.m_sAudioPath = m_sAudioPath;
	}

	public String getsAudioDuration() {
		return m_sAudioDuration;
	}

	public void setsAudioDuration(String m_sAudioDuration) {
		this.m_sAudioDuration = m_sAudioDuration;
	}

	public int getnFeedbackId() {
		return m_nFeedbackId;
	}

	public int getnFeedbackType() {
		return m_nFeedbackType;
	}

	public int getnUserId() {
		return m_nUserId;
	}

	public String getsTitle() {
		return m_sTitle;
	}

	public String getsDescription() {
		return m_sDescription;
	}

	public String getsLogCat() {
		return m_sLogCat;
	}

	public boolean isbUploaded() {
		return m_bUploaded;
	}

	public boolean isbIssue() {
		return m_bIssue;
	}

	public void setnFeedbackId(int m_nFeedbackId) {
		this.m_nFeedbackId = m_nFeedbackId;
	}

	public void setnFeedbackType(int m_nFeedbackType) {
		this.m_nFeedbackType = m_nFeedbackType;
	}

	public void setnUserId(int m_nUserId) {
		this.m_nUserId = m_nUserId;
	}

	public void setsTitle(String m_sTitle) {
		this.m_sTitle = m_sTitle;
	}

	public void setsDescription(String m_sDescription) {
		this.m_sDescription = m_sDescription;
	}

	public void setsLogCat(String m_sLogCat) {
		this.m_sLogCat = m_sLogCat;
	}

	public void setbUploaded(boolean m_bUploaded) {
		this.m_bUploaded = m_bUploaded;
	}

	public void setbIssue(boolean m_bIssue) {
		this.m_bIssue = m_bIssue;
	}

	public String getsImagePath() {
		return m_sImagePath;
	}

	public void setsImagePath(String m_sImagePath) {
		this.m_sImagePath = m_sImagePath;
	}

	public ArrayList getFrameVos() {
		return m_frameVos;
	}

	public void setFrameVos(ArrayList frameVos) {
		this.m_frameVos = frameVos;
	}

	public String getOrientation() {
		return m_sOrientation;
	}

	public void setOrientation(String orientation) {
		this.m_sOrientation = orientation;
	}

	public String getPriorityId() {
		return m_sPriorityId;
	}
	
	public void setPriorityId(String priorityId) {
		this.m_sPriorityId = priorityId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Keep this order in step with the Parcel constructor.
		dest.writeInt(m_nFeedbackId);
		dest.writeInt(m_nFeedbackType);
		dest.writeInt(m_nUserId);
		dest.writeString(m_sTitle);
		dest.writeString(m_sDescription);
		dest.writeString(m_sLogCat);
		dest.writeByte((byte) (m_bUploaded ? 1 : 0));
		dest.writeByte((byte) (m_bIssue ? 1 : 0));
		dest.writeString(m_sImagePath);
		// Each frame is flattened by its own writeToParcel.
		dest.writeTypedList(m_frameVos);

	}

	/**
	 * Android finds this public static field by its name to rebuild instances, so it must keep the
	 * name CREATOR; newArray only allocates an empty array of the requested length.
	 */
	public static final Creator CREATOR = new Creator() {
		public FeedBackVo createFromParcel(Parcel in) {
			return new FeedBackVo(in);
		}

		public FeedBackVo[] newArray(int size) {
			return new FeedBackVo[size];
		}
	};

	public String getsTimeStamp() {
		return m_sTimeStamp;
	}

	public void setsTimeStamp(String m_sTimeStamp) {
		this.m_sTimeStamp = m_sTimeStamp;
	}

	public String getsUploadStatus() {
		return m_sUploadStatus;
	}

	public void setsUploadStatus(String m_sUploadStatus) {
		this.m_sUploadStatus = m_sUploadStatus;
	}

	public String getBugTypeId() {
		return m_sBugTypeId;
	}

	public void setBugTypeId(String m_sBugTypeId) {
		this.m_sBugTypeId = m_sBugTypeId;
	}

	public boolean getIsFailure() {
		return m_bIsFailure;
	}

	public void setIsFailure(boolean isFailure) {
		this.m_bIsFailure = isFailure;
	}

}
