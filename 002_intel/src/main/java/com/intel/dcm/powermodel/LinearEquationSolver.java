/*
 * Solves a square linear system by Gauss-Jordan elimination with partial pivoting. The caller's
 * coefficient and constant arrays are changed in place: rows are swapped and reduced until only
 * the diagonal remains.
 */
package com.intel.dcm.powermodel;

public class LinearEquationSolver {
  protected double[][] coefficient;
protected double[] constant;

  public static double[] solve(double[][] coefficient, double[] constant) {
      LinearEquationSolver elimination = new LinearEquationSolver(coefficient, constant);
      return elimination.solve();
  }

  protected  LinearEquationSolver(double[][] coefficient, double[] constant) {
      this.coefficient = coefficient;
      this.constant = constant;
  }

  protected double[] solve() {
      eliminate();
      double[] solution = new double[constant.length];
      for (int i=0; i<constant.length; i++) {
      	// After elimination each row holds only its diagonal term, so x_i = b_i / a_ii. A zero
      	// pivot, as in a singular system, yields 0 instead of dividing by zero.
      	if(coefficient[i][i] != 0) {
      		solution[i] = constant[i]/coefficient[i][i];
      	}else {
      		solution[i] = 0;
      	}
      }
      return solution;
  }

  protected void swapRow(int row1, int row2) {
      double[] tmpRow = coefficient[row1];
      coefficient[row1] = coefficient[row2];
      coefficient[row2] = tmpRow;
      double tmpConstant = constant[row1];
      constant[row1] = constant[row2];
      constant[row2] = tmpConstant;
  }

  protected void eliminate() {

      for (int j=0; j<constant.length; j++) {

          // Picks the row with the largest magnitude in column j, from row j down, to limit
          // rounding error.
          double largest = Math.abs(coefficient[j][j]);
          int index = j;
          for (int i=j+1; i<constant.length; i++) {
              if (Math.abs(coefficient[i][j]) > largest) {
                  largest = Math.abs(coefficient[i][j]);
                  index = i;
              }
          }
          if (index != j)
              swapRow(index, j);

          // A zero pivot column has nothing to eliminate with and would divide by zero, so it is
          // skipped.
          if(largest != 0)
        	  for (int i=0; i<constant.length; i++) {
                  if (i != j) {
                      // Clears column j in every other row, above and below, which leaves a
                      // diagonal matrix rather than a triangular one.
                      double factor = coefficient[i][j] / coefficient[j][j];
                      for (int k=j; k<coefficient[i].length; k++) {
                          coefficient[i][k] -= coefficient[j][k] * factor;
                      }
                      constant[i] -= constant[j] * factor;
                  }
              }
      }
  }
}
