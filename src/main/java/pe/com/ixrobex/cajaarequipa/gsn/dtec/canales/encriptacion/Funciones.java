/*
 * Builds two fixed strings from constant arithmetic: each double expression is truncated to a
 * character code, and the characters are joined in a fixed order. CAJP returns the same nine
 * characters as CAJM, then seven more, because its first seven expressions and its k1 and k2 joins
 * match CAJM's exactly. Neither method takes input, so each call returns the same string.
 */
package pe.com.ixrobex.cajaarequipa.gsn.dtec.canales.encriptacion;

public class Funciones{
	
	/**
	 * Writes the longer string from CAJP to standard output.
	 */
	public static void main(String... args){
		System.out.println("Clave : " + CAJP());
	}
		
	
	// Each value is the character code of one key character
	public static String CAJM(){
		// Casting a double to char truncates toward zero, so only the integer part of each sum
		// matters. A small change to an expression can leave its character the same or move it by
		// one where the sum crosses a whole number.
		double I1=   ((Math.pow(2,4)*2 +1)/9)   + 3  +((Math.sqrt(610)   -9+2)*2)+8; 
		double I2=   ((Math.pow(2,4)*2 +1)/9)   + 6  +((Math.sqrt(610)   -9+1)*2)+5; 
		double I3=   ((Math.pow(2,4)*2 +1)/5)   + 8  +((Math.sqrt(610)   -9+1)*2)+2; 
		double I4=   ((Math.pow(2,4)*2 +1)/3)   + 1  +((Math.sqrt(610)   -9+2)*2)+6; 
		double I5=   ((Math.pow(2,4)*3 +1)/3)   + 2  +((Math.sqrt(610)   -9+3)*3)+3; 
		double I6=   ((Math.pow(2,4)*3 +1)/3)   + 9  +((Math.sqrt(610)   -9+2)*3)+5; 
		double I7=   ((Math.pow(2,4)*3 +1)/3)   + 9  +((Math.sqrt(610)   -9+1)*2)-3; 	 

	
		// k1 holds four characters and k2 five, and I3 appears twice in k2.
		String k1= Character.toString((char)I1) + Character.toString((char)I2)+ 
				   Character.toString((char)I3) + Character.toString((char)I4);	
		String k2= Character.toString((char)I5)+ Character.toString((char)I3) + 
		           Character.toString((char)I4) + Character.toString((char)I7)+ 
				   Character.toString((char)I3);
		// k1 comes before k2, so the result has nine characters.
		String ke= k1+k2;
 
		
	return ke;
	}
	
// Each value is the character code of one key character
public static String CAJP(){
	// These seven lines copy CAJM's expressions exactly. If only one copy is edited, CAJP's first
	// nine characters stop matching CAJM's result.
	double I1=   ((Math.pow(2,4)*2 +1)/9)   + 3  +((Math.sqrt(610)   -9+2)*2)+8; 
	double I2=   ((Math.pow(2,4)*2 +1)/9)   + 6  +((Math.sqrt(610)   -9+1)*2)+5; 
	double I3=   ((Math.pow(2,4)*2 +1)/5)   + 8  +((Math.sqrt(610)   -9+1)*2)+2; 
	double I4=   ((Math.pow(2,4)*2 +1)/3)   + 1  +((Math.sqrt(610)   -9+2)*2)+6; 
	double I5=   ((Math.pow(2,4)*3 +1)/3)   + 2  +((Math.sqrt(610)   -9+3)*3)+3; 
	double I6=   ((Math.pow(2,4)*3 +1)/3)   + 9  +((Math.sqrt(610)   -9+2)*3)+5; 
	double I7=   ((Math.pow(2,4)*3 +1)/3)   + 9  +((Math.sqrt(610)   -9+1)*2)-3;	
	// I8 to I13 feed only the seven-character tail k3.
	double I8=   ((Math.pow(2,4)*3 +1)/6)   + 3  +((Math.sqrt(610)   -9+2)*2)-3;
	double I9=   ((Math.pow(2,4)*3 +1)/6)   + 9  +((Math.sqrt(610)   -9+1)*2)-3;
	double I10=   ((Math.pow(2,4)*3 +1)/7)   + 6  +((Math.sqrt(610)   -9+3)*5)+0;
	double I11=   ((Math.pow(2,4)*3 +1)/7)   + 7  +((Math.sqrt(610)   -9+1)*5)+4;
	double I12=   ((Math.pow(2,4)*3 +1)/6)   + 9  +((Math.sqrt(610)   -9+1)*6)+5;
	double I13=   ((Math.pow(2,4)*3 +1)/6)   + 9  +((Math.sqrt(610)   -9+3)*5)+8;
	

	
	String k1= Character.toString((char)I1) + Character.toString((char)I2)+ 
			   Character.toString((char)I3) + Character.toString((char)I4);	
	String k2= Character.toString((char)I5)+ Character.toString((char)I3) + 
	           Character.toString((char)I4) + Character.toString((char)I7)+ 
			   Character.toString((char)I3);
	// I8 fills both of the first two positions of k3.
	String k3= Character.toString((char)I8) + Character.toString((char)I8)+ 
			   Character.toString((char)I9) + Character.toString((char)I10)+ 
			   Character.toString((char)I11) + Character.toString((char)I12)+ 
			   Character.toString((char)I13);
	
	
	
	// The parts have 4 + 5 + 7 characters, so the result has sixteen.
	String ke= k1+k2+k3;
	
return ke;
}

}
