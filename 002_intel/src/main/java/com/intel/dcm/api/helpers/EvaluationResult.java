/*
 * Carries three numbers from a utilization evaluation: a score, the average utilization and the
 * 99th-percentile utilization. Nothing is computed here; the values are stored as given, default
 * to 0.0 with the empty constructor, and toString joins them into one line.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Utilization evaluation model data object.
 * 
 *
 */
public class EvaluationResult implements Serializable {
	private static final long serialVersionUID = -6543989752548783165L;
	
	/**
	 * The ranges and units of these values are decided by whatever fills them; this class applies
	 * no bounds.
	 */
	protected double evaluationScore;
	protected double averageUtilization;
	protected double ninetyNinePercentileUtilization;
	
	/**
	 * Constructor
	 */
	public EvaluationResult() {
		
	}
	
	/**
	 * Constructor
	 * 
	 * @param evaluationScore - evaluation score
	 * @param averageUtilization - average utilization
	 * @param ninetyNinePercentileUtilization - 99% percentile utilization
	 */
	public EvaluationResult(double evaluationScore, double averageUtilization, double ninetyNinePercentileUtilization) {
		this.evaluationScore = evaluationScore;
		this.averageUtilization = averageUtilization;
		this.ninetyNinePercentileUtilization = ninetyNinePercentileUtilization;
	}

	public double getEvaluationScore() {
		return evaluationScore;
	}
	public void setEvaluationScore(double evaluationScore) {
		this.evaluationScore = evaluationScore;
	}
	public double getAverageUtilization() {
		return averageUtilization;
	}
	public void setAverageUtilization(double averageUtilization) {
		this.averageUtilization = averageUtilization;
	}
	public double getNinetyNinePercentileUtilization() {
		return ninetyNinePercentileUtilization;
	}
	public void setNinetyNinePercentileUtilization(
			double ninetyNinePercentileUtilization) {
		this.ninetyNinePercentileUtilization = ninetyNinePercentileUtilization;
	}
	
	@Override
	public String toString() {
		// With score 0.8, average 0.5 and percentile 0.9 this yields "Result: score is 0.8,average
		// utilization is 0.5,99%ile utilziation is 0.9", with no space after each comma.
		return "Result: score is "+evaluationScore
    			+",average utilization is "+averageUtilization 
    			+",99%ile utilziation is "+ninetyNinePercentileUtilization;
	}
}
