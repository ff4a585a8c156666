package com.intel.dcm.powermodel;

import com.intel.dcm.api.helpers.PowerUtilizationData;

import java.util.ArrayList;

/**
 * This class is responsible for building power model. A power model includes the
 * description of hardware model, data samples and a linear equation which is used
 * to predict power. The model build and power prediction is not thread-safe and
 * synchronization is required by caller.
 * 
 */

public class PowerModel {

    int id;
    // the data samples in power model
    ArrayList<PowerUtilizationData> samples;
    // the hardware description of power model
    String description;
    // the regulator coefficient to avoid singular value
    private final static double regulator = 0.01;
    private final static double beta = 0.01;
    // the linear equation coefficient Ax=b
    double[][] coefficient;
    // the linear equation constant b in Ax=b
    double[] constant;
    // the system dimension
    int vectorCount;
    /**
     * Per-dimension scale used as the divisor in every distance and in the cpuSlop term. An entry
     * of -1 makes predictPower treat that input as 0.
     */
    double[] vectorMax;
    //the vector Max value to update along with models rebuild, may differ from vectorMax
    double[] vectorMaxToUpdate; 
    // the solution of linear equation
    ArrayList<Double> weight;
    // the bias slope to calculate cpu correction
    double cpuSlop;
    // the bias power to calculate predction power
    double constantPower;
    /**
     * Set by predictPower when an input exceeds vectorMaxToUpdate. Cleared only by rebuildModel
     * after it rebuilds with the grown maxima.
     */
    boolean needRebuild = false;

    /**
     * The constructor for getting power model from samples and hardware description
     * 
     * @param description
     *            the hardware description
     * @param powerUtilizationData
     *            the samples for building power model
     */
    public PowerModel(String description, PowerUtilizationData[] powerUtilizationData) {
        this.description = description;
        IntelligentFilter filter = new IntelligentFilter(powerUtilizationData);
        samples = filter.filtrate();
        weight = new ArrayList<Double>();
        // vectorMax must be set before buildModel because the distances divide by it. The clone
        // lets vectorMaxToUpdate grow during prediction without changing the scale the weights
        // were solved for.
        vectorMax = filter.getMaxVectorValue();
        vectorMaxToUpdate = vectorMax.clone();
        buildModel();
        filter = null;
    }

    /**
     * 
     * Build power model based on existing samples
     */
    private void buildModel() {
        // The samples list must be non-empty, since the conversion reads its first element. The
        // system is dropped after solving; only weight, cpuSlop and constantPower are kept for
        // prediction.
        buildEquation(covertToTwodimension(samples));
        double[] param = LinearEquationSolver.solve(this.coefficient, this.constant);
        setPredictParams(param);
        this.coefficient = null;
        this.constant = null;
    }

    /**
     * The constructor for filling in power model information from DB
     * 
     * @param modelId
     *            the associated model Id
     * @param description
     *            the hardware description
     * @param vectorCount
     *            the dimension
     * @param cpuSlop
     *            the slop to calculation cpu compress/amplification
     * @param constantPower
     *            the bias for predict power
     */
    public PowerModel(int modelId, String description, int vectorCount, double cpuSlop, double constantPower) {
        this.id = modelId;
        this.description = description;
        this.vectorCount = vectorCount;
        // This path keeps no samples or weights. getPower reads both, so setSamples and setWeight
        // must be called before predicting.
        vectorMax = IntelligentFilter.initMax(this.vectorCount);
        vectorMaxToUpdate = vectorMax.clone();
        this.cpuSlop = cpuSlop;
        this.constantPower = constantPower;
    }

    /**
     * 
     * Convert samples to primitive double array with fixed length.
     */
    private double[][] covertToTwodimension(ArrayList<PowerUtilizationData> samples) {
        // The dimension comes from the first sample, and every sample needs that length. For 3
        // samples with 2 values each the result is 3x3, with column 2 holding the power.
        this.vectorCount = samples.get(0).getUtilizationData().length;
        double[][] out = new double[samples.size()][vectorCount + 1];
        for (int i = 0; i < out.length; i++) {
            PowerUtilizationData pud = samples.get(i);
            double[] utilData = pud.getUtilizationData();
            for (int j = 0; j < utilData.length; j++) {
                out[i][j] = utilData[j];
            }
            out[i][vectorCount] = pud.getPower();
        }
        return out;
    }

    /**
     * 
     * build linear equation based on samples
     * 
     * @param samples
     *            the power utilization data with fixed size
     */
    public void buildEquation(double[][] samples) {
        // Builds the least-squares normal equations for rows [d(i,0..n-1), u0/max0, 1] against the
        // measured power, with a ridge term on the diagonal. For 3 samples the system is 5x5: 3
        // sample weights, cpuSlop and the bias.
        double[][] distances = getDistance(samples);

        int length = samples.length;
        // Only utilization column 0 gets a linear term. getPower applies cpuSlop to that same
        // column.
        int LinearCount = 1;
        int totalLen = length + LinearCount + 1;

        this.coefficient = new double[totalLen][totalLen];
        this.constant = new double[totalLen];

        for (int k = 0; k < length; k++) {
            // CONSTRUCT EEFICIENT A, Ax=b
            for (int i = 0; i < length; i++) {
                for (int j = 0; j < length; j++) {
                    coefficient[k][j] = coefficient[k][j] + distances[i][k] * distances[i][j];
                }
                for (int t = 0; t < LinearCount; t++) {
                    coefficient[k][t + length] = coefficient[k][t + length] + distances[i][k] * samples[i][t] / vectorMax[t];
                }
                coefficient[k][length + LinearCount] = coefficient[k][length + LinearCount] + distances[i][k];
                // CONSTRUCT CONSTANT b, Ax=b
                constant[k] = constant[k] + distances[i][k] * samples[i][samples[0].length - 1];
            }
            // The regulator keeps the matrix solvable when samples coincide, which would otherwise
            // make rows of D identical.
            coefficient[k][k] += regulator;
        }
        for (int x = 0; x < LinearCount; x++) {
            for (int i = 0; i < length; i++) {
                for (int j = 0; j < length; j++) {
                    coefficient[x + length][j] = coefficient[x + length][j] + samples[i][x] / vectorMax[x]
                            * distances[i][j];
                }
                for (int t = 0; t < LinearCount; t++) {
                    coefficient[x + length][t + length] = coefficient[x + length][t + length] + samples[i][x]
                            / vectorMax[x] * samples[i][t] / vectorMax[t];
                }
                coefficient[x + length][length + LinearCount] = coefficient[x + length][length + LinearCount]
                        + samples[i][x] / vectorMax[x];
                // CONSTRUCT CONSTANT b, Ax=b
                constant[x + length] = constant[x + length] + samples[i][x] / vectorMax[x]
                        * samples[i][samples[0].length - 1];
            }
            coefficient[x + length][x + length] += regulator;
        }

        for (int i = 0; i < length; i++) {
            for (int j = 0; j < length; j++) {
                coefficient[totalLen - 1][j] = coefficient[totalLen - 1][j] + distances[i][j];
            }
            for (int t = 0; t < LinearCount; t++) {
                coefficient[totalLen - 1][t + length] = coefficient[totalLen - 1][t + length] + samples[i][t] / vectorMax[t];
            }
            // CONSTRUCT CONSTANT b, Ax=b
            constant[totalLen - 1] = constant[totalLen - 1] + samples[i][samples[0].length - 1];
        }
        // The bias column is 1 in every row, so its squared sum is the sample count. The regulator
        // is added as on the other diagonal entries.
        coefficient[totalLen - 1][length + LinearCount] = length+regulator;
    }
    /**
     * Euclidean distance over the scaled utilization columns, excluding power. Samples (50, 10)
     * and (30, 10) with maxima (100, 20) give 0.2. Only i<j is computed and then mirrored; the
     * diagonal stays 0.
     */
    private double[][] getDistance(double[][] samples) {
        double[][] distance = new double[samples.length][samples.length];
        for (int i = 0; i < samples.length; i++) {
            for (int j = 0; j < samples.length; j++) {
                if (i < j) {
                    double distancePower = 0.0;
                    for (int k = 0; k < samples[0].length - 1; k++) {
                        distancePower = distancePower + Math.pow((samples[j][k] - samples[i][k]) / vectorMax[k],2); 
                    }
                    distancePower = Math.sqrt(distancePower);
                    distance[i][j] = distancePower;
                } else if (i > j) {
                    distance[i][j] = distance[j][i];
                } 
            }
        }
        return distance;
    }

    /**
     * 
     * @param param
     *            the solution to linear equation Ax=b
     */
    private void setPredictParams(double[] param) {
        // The first n values are per-sample weights in sample order, matching samples.get(i) in
        // getPower. The last two are cpuSlop and the bias.
        weight.clear();
        for (int i = 0; i < param.length - 2; i++) {
            weight.add(i, param[i]);
        }
        cpuSlop = param[param.length - 2];
        constantPower = param[param.length - 1];
    }

    /**
     * 
     * @param utilizationData
     *            the get predict power for the utilization data.
     * @return predict power
     */
    public double predictPower(double[] utilizationData){
        // The caller's array is changed in place. A positive value above the running maximum
        // raises vectorMaxToUpdate and flags a rebuild. The prediction itself is clamped to the
        // current vectorMax: with vectorMax[0] = 80, an input of 95 is predicted as 80.
        for (int i = 0 ; i < utilizationData.length; i++){
            if(utilizationData[i] > 0){
                if (utilizationData[i] > vectorMaxToUpdate[i]){
                    vectorMaxToUpdate[i] = utilizationData[i];
                    needRebuild = true;
                }
            }
            if(vectorMax[i] != -1){
                if (utilizationData[i] > vectorMax[i]) {
                    utilizationData[i] = vectorMax[i];
                }
            }else{
                utilizationData[i]=0;
            }
            PowerModelManager.logger.trace("The utilization data is: index, "+i+", utilization, "+utilizationData[i]);
        }
        return getPower(utilizationData);
    }

    /**
     * 
     * @param utilizationData
     *            the utilization data for power prediction
     * @return the prediction power
     */
    private double getPower(double[] utilizationData) {
        // Evaluates the same form that was solved: sum of weight[i]·distance(u, sample i) +
        // cpuSlop·u0/max0 + constantPower. weight and samples must match in length and order.
        double power = 0.0;
        for (int i = 0; i < weight.size(); i++) {
            double distancePower = 0.0;
            PowerUtilizationData pud = samples.get(i);
            double[] utilData = pud.getUtilizationData();
            for (int j = 0; j < utilizationData.length; j++) {
                distancePower = distancePower + Math.pow((utilizationData[j] - utilData[j]) / vectorMax[j],2);
            }
            distancePower = Math.sqrt(distancePower);
            power = power + weight.get(i)*distancePower;
        }
        power = power + this.cpuSlop * utilizationData[0] / vectorMax[0];
        power = power + this.constantPower;
        return power;
    }

    public int getId() {
        return id;
    }

    public void setId(int modelId) {
        this.id = modelId;
    }

    public int getVectorCount() {
        return this.vectorCount;
    }

    public String getDescription() {
        return this.description;
    }

    public ArrayList<Double> getWeight() {
        return this.weight;
    }

    public double getConstantPower() {
        return this.constantPower;
    }

    public double getCpuSlop() {
        return this.cpuSlop;
    }

    public ArrayList<PowerUtilizationData> getSamples() {
        return this.samples;
    }

    public void setSamples(ArrayList<PowerUtilizationData> samples) {
        this.samples = samples;
    }

    public void setWeight(ArrayList<Double> weight) {
        this.weight = weight;
    }

    public double[] getVectorMax() {
        return vectorMax;
    }
    
    /**
     * Synchronized on the class, so rebuilds of all models run one at a time; predictPower does
     * not take this lock. The kept samples are solved again, because every distance depends on
     * vectorMax.
     */
    public static synchronized void rebuildModel(PowerModel pm){
        if(pm.needRebuild){
            pm.vectorMax = pm.vectorMaxToUpdate.clone();
            pm.buildModel();
            pm.needRebuild = false;
        }
    }
}
