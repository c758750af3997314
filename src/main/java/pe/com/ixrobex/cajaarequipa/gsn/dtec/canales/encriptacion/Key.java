/*
 * Assembles a key string and an IV string, each made of a decimal number followed by characters
 * built by truncating double expressions to char codes. The constructor joins mp_prefijoKey with
 * Key's own CAJM for the key, and mp_prefijoIv with CJM for the IV. The setters can replace either
 * value afterwards. Every new Key starts with the same pair, since none of these methods read
 * input.
 */
package pe.com.ixrobex.cajaarequipa.gsn.dtec.canales.encriptacion;

public class Key {
	/**
	 * These fields are package-private, so other classes in this package can read and write them
	 * without the accessors.
	 */
	String key;
	String iv;
	
public Key(){
	// The unqualified CAJM call resolves to Key.CAJM, not to the Funciones method with the same
	// name, and their expressions differ.
	this.key=mp_prefijoKey() + CAJM();
	this.iv=mp_prefijoIv() + CJM();
	}


public String getKey() {
	return key;
}

public void setKey(String key) {
	this.key = key;
}

public String getIv() {
	return iv;
}

public void setIv(String iv) {
	this.iv = iv;
}

// Numeric prefix of the key, built from arithmetic expressions
public static String mp_prefijoKey(){
	double I1  = ((Math.pow(2,4)*3+2)/13)-1;
	double I2  = ((Math.pow(2,4)*3+2)/13);
	// The divisor is cast to int, but the numerator is a double, so this is floating-point
	// division by the truncated I2.
	double I13 = ((Math.pow(3,2)*3+2)/(int) I2);
	// The cast binds tighter than the multiplication, so I2 is truncated before it is scaled. The
	// two numbers are joined as text, not added, so the second number's digits follow the first's.
	String ke= String.valueOf(((int) I2*1000)+((int) I2*100)+(((int) I1)+9)) +String.valueOf((((int) I1)*1000)+
			      ((int) I13 *100)+((int) I13 *10)+((int) I2));
		
return ke;	
}


// Each value is the character code of one key character
public static String CAJM(){
	// Like the Funciones version, each value counts only for its integer part once cast to char.
	double I1=   ((Math.pow(2,4)*2 +1)/9)   + 2  +((Math.sqrt(610)   -9+10)*2)+8; 
	double I2=   ((Math.pow(2,4)*2 +1)/9)   + 2  +((Math.sqrt(610)   -9+2) *3)+7; 
	double I3=   ((Math.pow(2,4)*2 +1)/5)   + 6  +((Math.sqrt(610)   -9+2) *3)+7; 
	double I4=   ((Math.pow(2,4)*2 +1)/3)   + 4  +((Math.sqrt(610)   -9+2) *3)+7; 
	double I5=   ((Math.pow(2,4)*3 +1)/3)   + 3  +((Math.sqrt(610)   -9+2) *3)+7; 
	double I6=   ((Math.pow(2,4)*3 +1)/3)   + 3  +((Math.sqrt(610)   -9+2)*3)+8;  	 

	
	// I1 appears three times: first in k2, and first and third in k1.
	String k1= Character.toString((char)I1) + Character.toString((char)I3)+ 
			   Character.toString((char)I1) + Character.toString((char)I4);	
	String k2= Character.toString((char)I1)+ Character.toString((char)I5) + 
	           Character.toString((char)I6) + Character.toString((char)I2);
		
	// k2 is placed before k1, which gives eight characters.
	String ke= k2+k1;
	
	return ke;
}


// Numeric prefix of the IV, built from arithmetic expressions
public static String mp_prefijoIv(){
	// The numerator adds 1 here, where mp_prefijoKey adds 2.
	double I1=  ((Math.pow(2,4)*3 +1)/13)   - 1;
	double I2=  ((Math.pow(2,4)*3 +1)/13);	

	// Only a counterpart of mp_prefijoKey's first number is built, so the IV prefix is a single
	// decimal number.
	String ke= String.valueOf(((int) I2*1000)+((int) I2*100)+(((int) I1)+9));
	
	return ke;
}

// Each value is the character code of one IV character
public static String CJM(){
	// I1 repeats the expression of I1 in Key.CAJM. The order of declaration does not match the
	// order in which the values are used below.
	double I1 =   ((Math.pow(2,4)*2 +1)/9)   + 2  +((Math.sqrt(610)   -9+10)*2)+8; 
	double I8 =   ((Math.pow(2,4)*3 +2)/3)   + 8  +((Math.sqrt(610)   -9+2) *3)+9; 
	double I9 =   ((Math.pow(2,4)*3 +1)/5)   + 13 +((Math.sqrt(610)   -9+2)*3)-2; 
	double I10=   ((Math.pow(2,4)*3 +1)/5)   + 13 +((Math.sqrt(610)   -9+2)*3)+1;
	double I6 =   ((Math.pow(2,4)*2 +1)/9)   + 2  +((Math.sqrt(610)   -9+2)*3)+3; 
	double I7 =   ((Math.pow(2,4)*3 +1)/3)   + 3  +((Math.sqrt(610)   -9+2)*3)+7; 
	double I2 =   ((Math.pow(2,4)*2 +1)/5)   + 6  +((Math.sqrt(610)   -9+2) *3)+2; 
	double I3 =   ((Math.pow(2,4)*2 +1)/3)   + 4  +((Math.sqrt(610)   -9+2) *3)+2;
	double I4 =   ((Math.pow(2,4)*3 +1)/3)   + 3  +((Math.sqrt(610)   -9+2)*3)+1;
	double I5 =   ((Math.pow(2,4)*3 +1)/3)   + 3  +((Math.sqrt(610)   -9+2)*3)+8;
	
	String k1= Character.toString((char)I1) + Character.toString((char)I2)+ 
			   Character.toString((char)I1) + Character.toString((char)I3);	
	String k2= Character.toString((char)I1)+ Character.toString((char)I4) + 
	           Character.toString((char)I5) + Character.toString((char)I6);
	String k3= Character.toString((char)I7) + Character.toString((char)I8)+ 
	 		   Character.toString((char)I9) + Character.toString((char)I10);
			
	
    // The order k2, k1, k3 gives twelve characters, and reordering the parts changes the IV.
    String ke= k2+k1+k3;
	
	return ke;
	}



}
