package com.torvivel.prewatch.youtube;

/**
 * Videos on YouTube can have different formats. 
 * This class describes a single format in which a video is available.
 */
public class Format {
	/**
	 * Stores the format itag.
	 */
	protected int m_id;

	/**
	 * Constructor. Allows you to create a Format by passing it a format string.
	 * 
	 * @param p_formatString
	 *            A single format string from YouTube
	 */
	public Format(final String p_formatString) {
		// Only the text before the first "/" is parsed, so "18/640x360/9/0/115" gives 18. A
		// non-numeric prefix throws NumberFormatException.
		m_id = Integer.parseInt(p_formatString.split("/")[0]);
	}

	/**
	 * Constructor. Allows you to create a Format by passing it the format id / itag.
	 * 
	 * @param p_id
	 *            The id provided by YouTube
	 */
	public Format(final int p_id) {
		m_id = p_id;
	}

	/**
	 * Returns the format id as specified by YouTube.
	 * 
	 * @return The format id as specified by YouTube
	 */
	public int getId() {
		return m_id;
	}

	/**
	 * Checks if this format is equal to the one provided.
	 * 
	 * @param p_object
	 *            Another object
	 * @return Whether this Format object is equal to the one provided
	 */
	@Override
	public boolean equals(final Object p_object) {
		// Two formats are equal when their itags match, whichever constructor made them.
		return (p_object instanceof Format && ((Format) p_object).m_id == m_id);
	}
}
