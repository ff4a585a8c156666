package com.intel.dcm.powermodel;

import com.intel.dcm.api.helpers.PowerUtilizationData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Random;

/**
 * Picks a representative subset of power samples. Up to 1100 samples are returned whole. Larger
 * inputs are reduced to extreme samples and distance outliers, then topped up at random to 1000.
 */
public class IntelligentFilter {
	PowerUtilizationData[] powerUtilizationData;
	private static final int MAX_RANDOM_COUNT=1000;
	private static final int FIND_KEY_SAMPLES_COUNT_THRESHOLD = MAX_RANDOM_COUNT+100;
	private static final int DISTANCE_FILTER_THRESHOLD=3000;	//samples amount limit of distance based filter;
	private static final int MIN_EXPECT_COUNT=10;	//per-dimension multiplier for distanceSumMinCount;
	private static final int MAX_EXPECT_COUNT=5;	//per-dimension multiplier for distanceSumMaxCount and distanceMaxPairCount;
	private static final int MAGIC_NUM=-1;			//placeholder max for dimensions whose max value is 0;
	private int extremumCount;						//the total number of extremum;
	private int distanceSumMinCount;
	private int distanceSumMaxCount;
	private int distanceMaxPairCount;
	ArrayList<PowerUtilizationData> samples=new ArrayList<PowerUtilizationData>();
	double[] vectorMax;
	
	public IntelligentFilter(PowerUtilizationData[] powerUtilizationData){
		this.powerUtilizationData=powerUtilizationData;	
	}
	/**
	 * 
	 * @param vectorCount the vector count of each power utilization data;
	 * @return return a double array that store the max value of up to n elements
	 */
	public static double[] initMax(int vectorCount) {
		double[] max=new double[vectorCount];
		//Assume that the max value of first vector is 100, simulate vectors' value  as the power rate;
		max[0]=100.0;
		adjustVetorValue(vectorCount,max);
		return max;
	}
	
	public ArrayList<PowerUtilizationData> filtrate(){
		//Get  the vector count;
		int vectorCount=powerUtilizationData[0].getUtilizationData().length;
		vectorMax=initMax(vectorCount);
		
		//1.get the  maximum value in each dimension;
		for(int i=0;i<powerUtilizationData.length;i++){
			double[] utilizationData=powerUtilizationData[i].getUtilizationData();
			for(int j=1;j<utilizationData.length;j++){
				if(utilizationData[j]>vectorMax[j]){
					vectorMax[j]=utilizationData[j];
				}	
			}
			if(powerUtilizationData.length<=FIND_KEY_SAMPLES_COUNT_THRESHOLD){
				samples.add(powerUtilizationData[i]);
			}
		}
		
		adjustVetorValue(vectorCount,vectorMax);
		if(powerUtilizationData.length<=FIND_KEY_SAMPLES_COUNT_THRESHOLD){
			return samples;
		}
		//2.for each extreme value combination
		//	for each sample cell 
			extremumCount=(int) (Math.pow(2, (vectorCount+1))-2);
			// For n=3 these are 30, 15 and 15.
			distanceSumMinCount=MIN_EXPECT_COUNT*vectorCount;
			distanceSumMaxCount=MAX_EXPECT_COUNT*vectorCount;
			distanceMaxPairCount=MAX_EXPECT_COUNT*vectorCount;
			
			HashSet<Integer> selectedSamplesIndex= new HashSet<Integer>();	//The sample set to return.
			
			//Set up the containers to store the index of min and max values for each combination;
			ValueIndexPair[] max=new ValueIndexPair[extremumCount/2+1];
			ValueIndexPair[] min=new ValueIndexPair[extremumCount/2+1];
			//PriorityQueues to store the sample whose distance sum is min/max, 
			PriorityQueue<ValueIndexPair> disSumMinHeap=new PriorityQueue<ValueIndexPair>(distanceSumMinCount, new maxComparator());
			PriorityQueue<ValueIndexPair> disSumMaxHeap=new PriorityQueue<ValueIndexPair>(distanceSumMaxCount, new minComparator());
			//PriorityQueues to store the sample whose distance between is max, 
			PriorityQueue<ValueIndexPair> disMaxPairHeap=new PriorityQueue<ValueIndexPair>(distanceMaxPairCount,new minComparator());
			//Initialize the max and min value from existing samples;
			for(int j=1;j<=extremumCount/2;j++){
				min[j]=new ValueIndexPair(Double.MAX_VALUE,0);
				// Index 0 is the default when no sample beats these starting bounds.
				max[j]=new ValueIndexPair(0,0);
			}
			double[][] distance=null;
			//Get the distances between two samples.
			if(powerUtilizationData.length<=DISTANCE_FILTER_THRESHOLD){
				distance=new double[powerUtilizationData.length][powerUtilizationData.length];
			}
			for(int i=0;i<powerUtilizationData.length;i++){
				double[] utilizationData=powerUtilizationData[i].getUtilizationData();
				if(powerUtilizationData.length<=DISTANCE_FILTER_THRESHOLD){
					double disSum=0;
					for(int j=0;j<powerUtilizationData.length;j++){
						double dis=0;
						// Only i<j is computed. For i>j, the value is reused from the row computed
						// earlier, and the diagonal adds 0.
						if(i<j){
							dis=getDistance(powerUtilizationData[i].getUtilizationData(),powerUtilizationData[j].getUtilizationData());
							distance[i][j]=dis;
							if(disMaxPairHeap.size()<distanceMaxPairCount){
								ValueIndexPair vp=new ValueIndexPair(dis,i);
								vp.to=j;
								disMaxPairHeap.offer(vp);	
								
							}else{
								ValueIndexPair top=disMaxPairHeap.peek();
								if(dis>top.value){
									ValueIndexPair vp=new ValueIndexPair(dis,i);
									vp.to=j;
									disMaxPairHeap.poll();
									disMaxPairHeap.offer(vp);
								}
							}
						}else if(i>j){
							dis=distance[j][i];
						}
						disSum+=dis;
					}
					updateHeap(disSumMinHeap,distanceSumMinCount,false,disSum,i);
					updateHeap(disSumMaxHeap,distanceSumMaxCount,true,disSum,i);
				}
				//Get the value and index of the maximum/minimum value in every combination;
				for(int j=1;j<=extremumCount/2;j++){
					double vectorValue=0;
					int pow=0;
					int temp=j;
					//For each combination to get the temp vector value;
					while(temp!=0){
						if(temp%2==1){
							vectorValue+=utilizationData[pow]/vectorMax[pow];
						}
						temp=(temp)/2;
						pow++;
					}
					
					//Records the max and min value of the merged value, this sample will be chosen.
					if(vectorValue<min[j].value){
						min[j].index=i;
						min[j].value=vectorValue;
					}
					if(vectorValue>max[j].value){
						max[j].index=i;
						max[j].value=vectorValue;
					}
				}
			}
			//Put the value and index pair into max&min for(1 to extremum) to expectSet.
			for(int j=1;j<=extremumCount/2;j++){
				ValueIndexPair vp=min[j];
				selectedSamplesIndex.add(vp.index);
				vp=max[j];
				selectedSamplesIndex.add(vp.index);
			}
			if(powerUtilizationData.length<=DISTANCE_FILTER_THRESHOLD){
				flushHeapToSet(selectedSamplesIndex,disSumMinHeap);
				flushHeapToSet(selectedSamplesIndex,disSumMaxHeap);
				flushHeapToSet(selectedSamplesIndex,disMaxPairHeap);
			}
			
		//3.Fill the expectSet, and transfer it to input into samples;
			int size=selectedSamplesIndex.size();
			int len=powerUtilizationData.length;
			Random r=new Random();
			// len exceeds 1100 here, so 1000 distinct indices always exist and the loop ends. If
			// 1000 or more are already selected, nothing random is added.
			while(size<MAX_RANDOM_COUNT){
				int index=r.nextInt(len);
				if(!selectedSamplesIndex.contains(index)){
					selectedSamplesIndex.add(index);
					size++;
				}					
			}
			
			//Fill samples;
			for(Integer index:selectedSamplesIndex){			
				samples.add(powerUtilizationData[index]);
			}
			return (ArrayList<PowerUtilizationData>) samples.clone();
		}

	/**
	 * Adjust the max value vector to avoid the divide 0 condition;
	 * @param vectorCount
	 * @param vectorMaxI
	 */
	private static void adjustVetorValue(int vectorCount, double[] vectorMaxI) {
		for(int i=1;i<vectorCount;i++){
			if(vectorMaxI[i]==0){
				// A zero maximum becomes -1 so that later normalisation never divides by zero.
				vectorMaxI[i]=MAGIC_NUM;
			}
		}
	}

	/**
	 * put the PriorityQueue into an expect set to return; 
	 * @param set
	 * @param heap
	 */
	private void flushHeapToSet(HashSet<Integer> set,PriorityQueue<ValueIndexPair> heap) {
		while(heap.size()!=0){
			ValueIndexPair vp=heap.poll();
			set.add(vp.index);
			// to is 0 for single-sample entries. A pair can never have to=0, since its second
			// index is always at least 1.
			if(vp.to!=0){
				set.add(vp.to);
			}
		}
	}

	/**
	 * Update the heap with max size and order;
	 * @param heap
	 * @param maxLen
	 * @param isMax
	 */
	private void updateHeap(PriorityQueue<ValueIndexPair> heap,int maxLen,boolean isMax,double value,int index) {
		if(heap.size()<maxLen){
			ValueIndexPair vp=new ValueIndexPair(value, index);
			heap.offer(vp);							
		}else{
			ValueIndexPair top=heap.peek();
			if(isMax){
				if(value>top.value){
					ValueIndexPair vp=new ValueIndexPair(value, index);
					heap.poll();
					heap.offer(vp);
				}
			}else{
				if(value<top.value){
					ValueIndexPair vp=new ValueIndexPair(value, index);
					heap.poll();
					heap.offer(vp);
				}
			}
		}
	}

	/**
	 * Get the distance between two samples in Euclid Space,
	 * using the current $vectorMax[]$ to normalize it,
	 * @param utilization
	 * @param utilization2
	 * @return the distance
	 */
	private double getDistance(double[] utilization, double[] utilization2) {
		double dis=0;
		for(int i=0;i<utilization.length;i++){
			dis+=Math.pow((utilization[i]-utilization2[i])/vectorMax[i], 2);
		}
		return Math.sqrt(dis);
	}

	/**
	 * Get the max vector.
	 * @return return a copy of maximum vector value for each dimension;
	 */
	public double[] getMaxVectorValue(){
		return vectorMax.clone();
	}
	
	class ValueIndexPair{
		double value;
		int index;
		int to;
		public ValueIndexPair(double v,int i){
			value=v;
			index=i;
		}
	}
	
	class minComparator implements Comparator<ValueIndexPair>{
		
		public int compare(ValueIndexPair v1,ValueIndexPair v2){
			// This never returns 0, so equal values are ordered arbitrarily.
			return (v1.value-v2.value)>0?1:-1;
		}

	}
	
	class maxComparator implements Comparator<ValueIndexPair>{

		public int compare(ValueIndexPair v1, ValueIndexPair v2) {
			return (v1.value-v2.value)>0?-1:1;
		}
		
	}
}
