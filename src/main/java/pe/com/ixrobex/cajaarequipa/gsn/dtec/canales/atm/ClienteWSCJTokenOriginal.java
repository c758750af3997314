/*
 * Requests ATM tokens from the HTTP endpoint named by the wscjtoken.url property and reduces the
 * reply to a five-character result code. mp_TokensAtm encrypts the request and the transaction
 * code with C_aes and passes the ciphertext to mp_ejecutar. mp_ejecutar posts them as form fields
 * "a" and "b" and returns the text between the first braces, which mp_TokensAtm then decrypts. The
 * code is built from the decrypted reply, with fixed fallback codes for failures. main sends one
 * sample request with code "006".
 */
package pe.com.ixrobex.cajaarequipa.gsn.dtec.canales.atm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import pe.com.ixrobex.cajaarequipa.gsn.dtec.canales.encriptacion.C_aes;
import pe.com.ixrobex.cajaarequipa.gsn.dtec.canales.sixeft.desarrollo.WSSixEftWSCJToken;


public class ClienteWSCJTokenOriginal {
	
	/**
	 * The constructor only prints a message, since the class holds no fields.
	 */
	public ClienteWSCJTokenOriginal(){
        System.out.println("Inicializando la clase desde el CONSTRUCTOR.... ");
	} 
	
	/**
	 * Returns null if posting, reading or brace extraction throws, because the exception is
	 * printed and not rethrown. It prints both encrypted inputs, the raw body and the extracted
	 * body.
	 */
	public String mp_ejecutar(String pc_xmlenc , String pc_xmlcod) throws Exception{
		String url = System.getProperty("wscjtoken.url", WSSixEftWSCJToken.CONSULTATOKEN);
		String lc_codres, lc_msgres;	
		String lc_xmlres = null;
		lc_codres = "00000";
		lc_msgres = "Proceso Exitoso";
		long tiempo1 = 0;
		long tiempo2 = 0;
		try{
	    ArrayList<NameValuePair> parametros = new ArrayList<NameValuePair>(2);
	    System.out.println("a"+pc_xmlenc +"  b"+pc_xmlcod);
	    parametros.add(new BasicNameValuePair("a", pc_xmlenc ));
	    parametros.add(new BasicNameValuePair("b", pc_xmlcod));
		HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost(url);
	    httppost.setEntity(new UrlEncodedFormEntity(parametros));
	    HttpResponse response = httpclient.execute(httppost); 
	    String resultxml =  inputStreamToString(response.getEntity().getContent()).toString();
	    httpclient.getConnectionManager().shutdown();

		System.out.println("1.- : "+resultxml);
		//-- se toma solo el contenido entre llaves de la respuesta
		resultxml = resultxml.substring(resultxml.indexOf("{")+1,resultxml.indexOf("}")); 
		System.out.println("2.- : "+resultxml);
	    lc_xmlres = resultxml;
		}catch(Exception e){
	    	e.printStackTrace();
	    	lc_codres  = "99200";
	    	lc_msgres = e.getMessage();
		}
		return lc_xmlres;		
	}
	    /**
	     * Static because it uses no instance state. Lines are joined without separators, so line
	     * breaks in the body are lost.
	     */
	    private static StringBuilder inputStreamToString(InputStream is) {
	        String line = "";
	        StringBuilder stringBuilder = new StringBuilder();
	        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
	        try {
	            while ((line = rd.readLine()) != null) {
	                stringBuilder.append(line);
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        return stringBuilder;
	    }
	    
	    //-- Nuevo metodo para realizar las llamaddas a los tokens generar y consultar
	    public String mp_TokensAtm(String pc_xmlreq , String pc_codtrx) {
	    	System.out.println("CLASE: ClienteWSCJTokenOriginal, METODO: mp_TokensAtm() ");
	    	String lc_codres = "";
	    	String respuesta = "";
	    	String rescry = "";
	    	String lc_xmlenc = "";
	    	String lc_xmlcod = "";
	    	

	    	try{
		    	lc_xmlenc = C_aes.encrypt(pc_xmlreq);
		    	lc_xmlcod = C_aes.encrypt(pc_codtrx);	    		
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	
	    	try{
	        	
	        System.out.println(" Descncriptar:"+lc_xmlenc);
	        System.out.println(" Descncriptar:"+lc_xmlcod);	        	 
	        	
	        // Decrypts the freshly encrypted values for tracing, with each digit of the request
	        // printed as "*". A failure here skips the request and leads to "00098".
	        System.out.println(" encriptar:"+C_aes.decrypt(lc_xmlenc).replaceAll("[0-9]", "*"));
	        System.out.println(" encriptar:"+C_aes.decrypt(lc_xmlcod));
	    		
	    		
		    	rescry = mp_ejecutar(lc_xmlenc, lc_xmlcod);
		    	System.out.println("2.- : "+rescry);
		    	respuesta = C_aes.decrypt(rescry);
				System.out.println("3.- : "+respuesta);
	    	}catch(Exception e){
	    		e.printStackTrace();
		    	lc_codres = "00098";	    		
	    	}finally{
	    		//-- el codigo de respuesta se arma con los dos primeros caracteres de la respuesta
	    		if(respuesta.length()>=2){
	    			// Tracing the cases: a reply that decrypts to "01..." gives "00001". An
	    			// exception before respuesta is set gives "00098". A successful call whose
	    			// reply decrypts to fewer than two characters leaves lc_codres empty and gives
	    			// "00099".
	    			lc_codres = "000"+respuesta.substring(0,2);
	    		}else if(lc_codres.isEmpty()){
	    			lc_codres = "00099";
	    		}
	    	}
	    	return lc_codres;
	    	
	    }
	    
	    
		/**
		 * Builds a sample request with code "006", replaces it with a second sample before use,
		 * and prints the code that mp_TokensAtm returns.
		 */
		public static void main(String args[]){
			//Inicializando variables
			ClienteWSCJTokenOriginal obj = new ClienteWSCJTokenOriginal();
			
			//--- param
			String lc_codtrx = "006";
			String lc_xmlreq = "<TokenCajaMovil>"+
					  "<NUMTAR>4000000000000001</NUMTAR>"+
					  "<FECTRA>2018-03-02 08:47:00</FECTRA>"+
					  "<IDTRAC>400000000000000120180302084700</IDTRAC>"+
					  "<NUMCEL>900000001</NUMCEL>"+
					"</TokenCajaMovil>";

			//--- cambios
			lc_xmlreq = "<TokenCajaMovil>"+
					  "<NUMTAR>4000000000000002</NUMTAR>"+
					  "<FECTRA>2018-03-05 18:54:55</FECTRA>"+
					  "<IDTRAC>400000000000000220180305185455</IDTRAC>"+
					  "<NUMCEL>900000002</NUMCEL>"+
					"</TokenCajaMovil>";
			
			//--- Probar tokens ATM
			System.out.println(" Respuesta : "+obj.mp_TokensAtm(lc_xmlreq, lc_codtrx));
			
		}

}
