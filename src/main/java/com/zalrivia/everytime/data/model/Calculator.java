/*
 * Carries four grade summary attributes: GPA, perfect grade, acquired credit and required credit.
 * All are optional strings kept exactly as sent, with no numeric parsing, and any absent one stays
 * null.
 */
package com.zalrivia.everytime.data.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class Calculator {

	@Attribute(required = false)
	private String acquiredCredit;

	@Attribute(required = false)
	private String gpa;

	@Attribute(required = false)
	private String perfectGrade;

	@Attribute(required = false)
	private String requiredCredit;

	public Calculator() {
	}

	public String getAcquiredCredit() {
		return acquiredCredit;
	}

	public String getGpa() {
		return gpa;
	}

	public String getPerfectGrade() {
		return perfectGrade;
	}

	public String getRequiredCredit() {
		return requiredCredit;
	}

	@Override
	public String toString() {
		// Lists the four values in a fixed order; null ones print as the word null.
		final StringBuilder sb = new StringBuilder("Calculator{");
		sb.append("gpa=").append(gpa);
		sb.append(", perfectGrade=").append(perfectGrade);
		sb.append(", acquiredCredit=").append(acquiredCredit);
		sb.append(", requiredCredit=").append(requiredCredit);
		sb.append('}');
		return sb.toString();
	}
}
