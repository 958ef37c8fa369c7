/*
 * Describes one captured video frame: its own id, the id of the feedback entry it belongs to, its
 * file path, orientation and timestamp. It is Parcelable so FeedBackVo can carry a list of frames;
 * all five fields are written and read back, so a frame arrives intact.
 */
package com.torvivel.appassist.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoFrameVo implements Parcelable {

	private int m_nVideoFrameId;
	private int m_nFeedbackId;
	private String m_sFramePath;
	private String m_sOrientation;
	private String m_sTimeStamp;

	public VideoFrameVo() {
	}

	/**
	 * Reads in writeToParcel's order: two ints, then three strings.
	 */
	VideoFrameVo(Parcel parcel) {
		m_nVideoFrameId = parcel.readInt();
		m_nFeedbackId = parcel.readInt();
		m_sFramePath = parcel.readString();
		m_sOrientation = parcel.readString();
		m_sTimeStamp = parcel.readString();
	}
	
	public int getnFeedbackId() {
		return m_nFeedbackId;
	}

	public void setnFeedbackId(int m_nFeedbackId) {
		this.m_nFeedbackId = m_nFeedbackId;
	}

	public int getnVideoFrameId() {
		return m_nVideoFrameId;
	}

	public void setnVideoFrameId(int m_nVideoFrameId) {
		this.m_nVideoFrameId = m_nVideoFrameId;
	}

	public String getsFramePath() {
		return m_sFramePath;
	}

	public void setsFramePath(String m_sFramePath) {
		this.m_sFramePath = m_sFramePath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null and readString returns null for it, so unset strings stay null
		// after the trip.
		dest.writeInt(m_nVideoFrameId);
		dest.writeInt(m_nFeedbackId);
		dest.writeString(m_sFramePath);
		dest.writeString(m_sOrientation);
		dest.writeString(m_sTimeStamp);

	}

	/**
	 * FeedBackVo's readTypedList uses this to rebuild each frame.
	 */
	public static final Creator CREATOR = new Creator() {
		public VideoFrameVo createFromParcel(Parcel in) {
			return new VideoFrameVo(in);
		}

		public VideoFrameVo[] newArray(int size) {
			return new VideoFrameVo[size];
		}
	};
	
	public String getsOrientation() {
		return m_sOrientation;
	}

	public void setsOrientation(String m_sOrientation) {
		this.m_sOrientation = m_sOrientation;
	}

	public String getsTimeStamp() {
		return m_sTimeStamp;
	}

	public void setsTimeStamp(String m_sTimeStamp) {
		this.m_sTimeStamp = m_sTimeStamp;
	}

}
