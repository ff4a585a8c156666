/*
 * Computes a power capping for each node so that the summed cappings of each logical policy's
 * nodes stay within that policy's threshold. initDCInfo must run first, to size the arrays and
 * record which policies each node belongs to. getCappingDirectives sets every node to a floor
 * capping and rejects inputs whose floors already exceed a threshold. hillClimbing then raises the
 * unblocked node with the highest score by INCREMENT, one step at a time, until no node can grow.
 */
package com.intel.dcm.policycontrol.engine;

import java.util.LinkedList;

class CustomPolicy {
	private PowerInfo[] pInfo;	
	private LogicalPolicy[] policy;
	
	private int[] capping;
	private int[] currentPolicyLimit;
	private boolean[] uncapped;
	private boolean[] capped;

	private static int INCREMENT = 1;
	private static double INCREASING_WEIGHT = 0.9;
	private static int CAPPING_LOSS = 5;
	private static int CAPPING_ERROR = 2;
	private static double UNCAPPED_WEIGHT = 10.0;
	private static double CAPPED_WEIGHT = 3.0;
	private static double WEIGHT_WEIGHT = 0.05;
	private static int DUMMY_POWER = 300;
	
	private static class HeapElement {
		double slope;
		int tightPolicy;
		int nodeIndex;
		
		LinkedList <Integer> relatedGroup;
	};	
	/**
	 * 1-based binary heap with slot 0 unused; the children of slot k are 2k and 2k+1, and the root
	 * is the unblocked node with the highest slope.
	 */
	private HeapElement[] heap;
	
	public int[] getCappingDirectives(PowerInfo[] powerInfo, int[] lastCapping) throws EngineCannotMakeDecisionException {
		int i, j;

		pInfo = powerInfo;
		for (i = 0; i < powerInfo.length; i++) {
			capping[i] = lastCapping[i];
		}
		// The flags are computed against lastCapping, before the cappings are reset to their
		// floors below.
		prepareFeatures();
		for (i = 0; i < currentPolicyLimit.length; i++) {
			currentPolicyLimit[i] = 0;
		}
		
		int avg = 0;
		int count = 0;
		for (i = 1; i <= capping.length; i++) {
			int index =heap[i].nodeIndex;
			if (pInfo[index].powerConsumption > 0) {
				avg += pInfo[index].powerConsumption;
				count++;
			}
			
			// Floor capping, for example: consumption -150 with customizedMinCapping 100 gives
			// capping 150, while consumption 200 falls to the else branch and gives
			// customizedMinCapping.
			if (pInfo[index].powerConsumption <= -pInfo[index].customizedMinCapping) {
				capping[index] = -pInfo[index].powerConsumption;
			} else if (pInfo[index].powerConsumption <= 0
					&& pInfo[index].powerConsumption != -pInfo[index].minCapping) {
				throw new EngineCannotMakeDecisionException("Custom policy engine can not make desicion.", -1);
			} else {
					capping[index] = pInfo[index].customizedMinCapping;
			}
			for (Integer relatedGroup : heap[i].relatedGroup) {
				j = relatedGroup;
				currentPolicyLimit[j] += capping[index];
			}
		}
		// If a policy is already over its threshold with every node at its floor, no raise can
		// help, so that policy's id is reported.
		for (i = 0; i < currentPolicyLimit.length; i++){
			if(currentPolicyLimit[i] > policy[i].threshold){				
				throw new EngineCannotMakeDecisionException("Custom policy engine can not make desicion.", policy[i].id);
			}
		}
		if (count == 0)
			avg = DUMMY_POWER;
		else
			avg /= count;
		
		// Readings equal to -minCapping are replaced by the average positive reading before
		// scoring, or by DUMMY_POWER when no reading was positive.
		for (i = 0; i < pInfo.length; i++) {
			if (!pInfo[i].isDeratedEqualMin()) {
				if (pInfo[i].powerConsumption == -pInfo[i].minCapping) {
					pInfo[i].powerConsumption = avg;
				}
			}
		}
		
		hillClimbing();
		
		return capping;
	}

	/**
	 * Policy membership is written through heap[node+1], which matches each node's slot only
	 * because the heap has not yet been reordered; a node index outside the capping range throws.
	 */
	public void initDCInfo(int[] lastCappings, LogicalPolicy[] policy) {
		this.policy = policy;
		int i;

		capping = new int[lastCappings.length];
		uncapped = new boolean[lastCappings.length];
		capped = new boolean[lastCappings.length];
		currentPolicyLimit = new int[policy.length];

		heap = new HeapElement[lastCappings.length + 1];

		for (i = 1; i <= lastCappings.length; i++) {
			heap[i] = new HeapElement();
			heap[i].relatedGroup = new LinkedList <Integer>();
			heap[i].nodeIndex = i - 1;
			capping[i-1] = lastCappings[i-1];
		}
		int j =-1;
		for (i = 0; i < policy.length; i++) {
			for (Integer node : policy[i].nodes) {
			 j = node;
				heap[j+1].relatedGroup.add(Integer.valueOf(i));
			}
		}
		
	}

	/**
	 * uncapped marks consumption above the capping; capped marks consumption above the capping
	 * minus CAPPING_LOSS (5).
	 */
	protected void prepareFeatures() {
		int i;
		for (i = 0; i < pInfo.length; i++) {
			if (pInfo[i].powerConsumption > capping[i])
				uncapped[i] = true;
			else
				uncapped[i] = false;
			if (pInfo[i].powerConsumption > capping[i] - CAPPING_LOSS)
				capped[i] = true;
			else
				capped[i] = false;
		}

	}

	protected void hillClimbing() {
		
		int i;
		for (i = 1; i <= capping.length; i++) {
			updateHeapElement(i);
			updateTightPolicy(i);
		}
		for (i = capping.length/2; i >=1; i--) {
			adjustHeap(i);
		}
		// Policy sums only grow, so a node marked blocked stays blocked, but a -1 mark may be
		// stale after other nodes were raised. The inner loop rechecks the root and sinks it if
		// one of its policies has since filled. The outer loop ends once the root, and therefore
		// every node, is blocked.
		while (heap[1].tightPolicy == -1) {
			increaseHeapElement(1);
			adjustHeap(1);
			while (heap[1].tightPolicy == -1) {
				updateTightPolicy(1);
				if (heap[1].tightPolicy == -1)
					break;
				adjustHeap(1);
			}
		}
	}

	/**
	 * Returns true when x may stay above y. A blocked y (any tightPolicy other than -1, including
	 * MAX_VALUE) always sinks; otherwise the larger slope wins.
	 */
	protected boolean compareHeapElement(HeapElement x, HeapElement y) {
		if (y.tightPolicy != -1)
			return true;
		if (x.tightPolicy != -1)
			return false;
		if (x.slope < y.slope)
			return false;
		return true;
	}

	protected void adjustHeap(int x) {
		int left = x * 2;
		int right = x * 2 + 1;
		int bigger = x;
		if (left <= capping.length && !compareHeapElement(heap[bigger], heap[left]))
			bigger = left;
		if (right <= capping.length && !compareHeapElement(heap[bigger], heap[right]))
			bigger = right;
		if (bigger != x) {
			HeapElement temp = heap[x];
			heap[x] = heap[bigger];
			heap[bigger] = temp;
			adjustHeap(bigger);
		}
	}

	protected void updateHeapElement(int index) {
		heap[index].slope = getUtil(heap[index].nodeIndex);
	}

	/**
	 * Example: consumption 200 with capping 150 gives pc 205, which is above the capping, so util
	 * = 205/150 ≈ 1.37, plus (205 - 150) * 10 = 550 if the node was uncapped.
	 */
	protected double getUtil(int nodeIndex) {
		double util = 0;
		if (pInfo[nodeIndex].powerConsumption < -pInfo[nodeIndex].customizedMinCapping)
			return util;
		if (pInfo[nodeIndex].isDeratedEqualMin())
			return util;
		if (capping[nodeIndex] == 0)
			return Integer.MAX_VALUE;
		int pc =pInfo[nodeIndex].powerConsumption + CAPPING_LOSS;
		if (pc > capping[nodeIndex])
			util += (double)(pc) / (double)(capping[nodeIndex]);
		else {
			util += (double)(pc) / (double)(pInfo[nodeIndex].maxCapping) / (double)(capping[nodeIndex]) * INCREASING_WEIGHT;
            switch (pInfo[nodeIndex].priority){
			case HIGH:
				util += (double)(pc) / (double) pInfo[nodeIndex].maxCapping / capping[nodeIndex] * 3 * WEIGHT_WEIGHT;
				break;
			case MEDIUM:
				util += (double)(pc) / (double) pInfo[nodeIndex].maxCapping / capping[nodeIndex] * 2 * WEIGHT_WEIGHT;
                    break;
			case LOW:
				util += (double)(pc) / (double) pInfo[nodeIndex].maxCapping / capping[nodeIndex] * WEIGHT_WEIGHT;
                    break;
                default:
                    break;
            }

			if (capped[nodeIndex])
				util += (double)(pc) / pInfo[nodeIndex].maxCapping / capping[nodeIndex] * CAPPED_WEIGHT;
		}
		if (uncapped[nodeIndex] && capping[nodeIndex] < pc)
			util += (pc - capping[nodeIndex]) * UNCAPPED_WEIGHT;
		return util;
	}

	/**
	 * tightPolicy is MAX_VALUE when the node belongs to no policy, consumes below
	 * -customizedMinCapping, is derated to its minimum, or has reached customizedMaxCapping.
	 * Otherwise it is the first member policy already at its threshold, or -1 if the node can
	 * still grow.
	 */
	protected void updateTightPolicy(int index) {
		
		if (heap[index].relatedGroup.size() == 0){
			heap[index].tightPolicy = Integer.MAX_VALUE;
			return;
		}
		if (pInfo[heap[index].nodeIndex].powerConsumption <
				-pInfo[heap[index].nodeIndex].customizedMinCapping){
			heap[index].tightPolicy = Integer.MAX_VALUE;
			return;
		}
		if (pInfo[heap[index].nodeIndex].isDeratedEqualMin()){
			heap[index].tightPolicy = Integer.MAX_VALUE;
			return;
		}
		if (capping[heap[index].nodeIndex] >=
				pInfo[heap[index].nodeIndex].customizedMaxCapping){
			heap[index].tightPolicy = Integer.MAX_VALUE;
			return;
		}
		int i = -1;
		for (Integer relatedGroup : heap[index].relatedGroup) {
			i = relatedGroup;
			if (currentPolicyLimit[i] >= policy[i].threshold) {
					heap[index].tightPolicy = i;
					return;
			}
		}
		heap[index].tightPolicy = -1;
	}

	/**
	 * Raises the node and every policy containing it by INCREMENT, then refreshes the node's block
	 * mark and slope; the caller must sift it down.
	 */
	protected void increaseHeapElement(int index) {
		capping[heap[index].nodeIndex] += INCREMENT;
		int i =-1;
		for (Integer relatedGroup : heap[index].relatedGroup) {
			 i = relatedGroup;		
			currentPolicyLimit[i] += INCREMENT;
		}
		updateTightPolicy(index);
		updateHeapElement(index);
	}

};
