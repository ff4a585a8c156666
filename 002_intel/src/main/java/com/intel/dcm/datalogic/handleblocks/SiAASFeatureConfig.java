/*
 * Turns a raw PCC value into a feature id string. The value is shifted down by an offset, bucketed
 * by a step and shifted by an id offset, then written as the prefix plus two uppercase hex digits.
 * The main method runs sample mappings and prints whether each one matches.
 */
package com.intel.dcm.datalogic.handleblocks;

public class SiAASFeatureConfig {
    private String key; 
    private String prefix;
    // a: PCC offset, b: PCC step, c: id offset
    private int a;
    private int b;
    private int c;
    private boolean dyn;
    
    public SiAASFeatureConfig(String key, String prefix, int a, int b, int c, boolean dyn) {
        this.key = key;
        this.prefix = prefix;
        this.a = a;
        this.b = b;
        this.c = c;
        this.dyn = dyn;
    }
    
    public SiAASFeatureConfig() {}

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public boolean isDyn() {
        return dyn;
    }

    public void setDyn(boolean dyn) {
        this.dyn = dyn;
    }
    
    // Maps a PCC value to the prefix plus a two-digit hex id, or null if the id exceeds one byte
    public String toFeatureId(int pccValue) {
        // Values below a clamp to 0 before dividing, and integer division floors: with a=1, b=20,
        // c=1, input 21 gives 20/20+1 = 2 and input 20 gives 19/20+1 = 1. A b of 0 makes the
        // division throw ArithmeticException.
        int id = Math.max(pccValue - a, 0)/b + c;
        
        // Only ids that fit in one byte are formatted: with the tdp settings, 10000 gives
        // 9999/20+1 = 500, above 0xFF, so null is returned.
        if(id <= 0xFF) {
            return String.format("%s%02X", prefix, id); 
        }else {
            return null;
        }
    }
    
    public static void main(String[] args) {
        SiAASFeatureConfig tdp = new SiAASFeatureConfig("tdp", "TP", 1, 20, 1, false); 
        
        System.out.println("TP01".equals(tdp.toFeatureId(0))); 
        System.out.println("TP01".equals(tdp.toFeatureId(10))); 
        System.out.println("TP01".equals(tdp.toFeatureId(20))); 
        System.out.println("TP02".equals(tdp.toFeatureId(21))); 
        System.out.println("TP02".equals(tdp.toFeatureId(40))); 
        System.out.println("TP09".equals(tdp.toFeatureId(180))); 
        System.out.println("TP0A".equals(tdp.toFeatureId(181))); 
        System.out.println("TP0A".equals(tdp.toFeatureId(200))); 
        System.out.println(null == tdp.toFeatureId(10000)); 
        
        // With a=0, b=100, c=0 the id is simply value/100, so 4800 maps to 48, printed as hex 30.
        SiAASFeatureConfig maxFrequency = new SiAASFeatureConfig("maxFrequency", "MF", 0, 100, 0, false); 
        
        System.out.println("MF01".equals(maxFrequency.toFeatureId(100))); 
        System.out.println("MF02".equals(maxFrequency.toFeatureId(200))); 
        System.out.println("MF0F".equals(maxFrequency.toFeatureId(1500))); 
        System.out.println("MF30".equals(maxFrequency.toFeatureId(4800))); 
    }
}
