/*
 * Sends ATM token requests to an HTTP endpoint as a form POST with two fields, "a" and "b", whose
 * values are strings encrypted with C_aes. The URL comes from the system property wscjtoken.url,
 * or WSSixEftWSCJToken.CONSULTATOKEN when that property is unset. mp_ejecutar posts values that
 * are already encrypted and returns the raw text between the first "{" and the first "}" of the
 * reply. The argument-taking mp_generarTokenATM and mp_validarTokenATM encrypt first and then
 * decrypt that text, while the no-argument overloads and main run fixed sample requests and print
 * the results. Each call creates and shuts down its own HttpClient, so calls share no state.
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

public class ClienteWSCJToken {
	
	/**
	 * Posts pc_xmlenc as "a" and pc_xmlcod as "b" exactly as given, so callers must pass
	 * ciphertext, as main does. Any exception is caught and printed, and lc_xmlres then stays
	 * null, so null is returned instead of an error being thrown.
	 */
	public String mp_ejecutar(String pc_xmlenc , String pc_xmlcod) throws Exception{
		// The property is read on every call, so a run can point at another endpoint without
		// changing code.
		String url = System.getProperty("wscjtoken.url", WSSixEftWSCJToken.CONSULTATOKEN);
		String lc_codres, lc_msgres;	
		String lc_xmlres = null;
		lc_codres = "00000";
		lc_msgres = "Proceso Exitoso";
		long tiempo1 = 0;
		long tiempo2 = 0;
		try{
	    ArrayList<NameValuePair> parametros = new ArrayList<NameValuePair>(2);
	    parametros.add(new BasicNameValuePair("a", pc_xmlenc));
	    parametros.add(new BasicNameValuePair("b", pc_xmlcod));
		HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost(url);
	    // UrlEncodedFormEntity percent-escapes characters such as "+" or "=" in the ciphertext for
	    // the form body.
	    httppost.setEntity(new UrlEncodedFormEntity(parametros));
	    HttpResponse response = httpclient.execute(httppost); 
	    // The body is read in full before the connection manager is shut down, because the stream
	    // belongs to that connection.
	    String resultxml =  inputStreamToString(response.getEntity().getContent()).toString();
	    httpclient.getConnectionManager().shutdown();
		//-- se toma solo el contenido entre llaves de la respuesta
		resultxml = resultxml.substring(resultxml.indexOf("{")+1,resultxml.indexOf("}")); 
	    // The line above keeps only the text between the first "{" and the first "}". For a body
	    // of "x{ABC}y", the indexes are 1 and 5, which gives "ABC". With no "}", the end index is
	    // -1, substring throws, and the method returns null.
	    lc_xmlres = resultxml;
		}catch(Exception e){
	    	e.printStackTrace();
	    	lc_codres  = "99200";
	    	lc_msgres = e.getMessage();
		}
		return lc_xmlres;		
	}
	    /**
	     * Joins the lines with no separator, because readLine drops line terminators, so "{A\nB}"
	     * becomes "{AB}". An IOException is printed and the text read so far is returned. The
	     * stream is decoded with the platform default charset.
	     */
	    private StringBuilder inputStreamToString(InputStream is) {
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
	    
	    
	//-- Cifra los parametros, invoca al WS de Token y descifra la respuesta
		public String mp_generarTokenATM(String pc_xmlreq , String pc_codtrx) throws Exception{
			// Encrypts both arguments, posts them the way mp_ejecutar does, and decrypts the
			// extracted text. If encryption throws, the exception is printed and empty strings are
			// posted instead.
			String url = System.getProperty("wscjtoken.url", WSSixEftWSCJToken.CONSULTATOKEN);
			String lc_codres, lc_msgres;	
			String lc_xmlres = null;
			lc_codres = "00000";
			lc_msgres = "Proceso Exitoso";
			long tiempo1 = 0;
			long tiempo2 = 0;
			
			String lc_xmlenc = "";
			String lc_xmlcod = "";
			
			try{
				lc_xmlenc =  C_aes.encrypt(pc_xmlreq);
				lc_xmlcod =  C_aes.encrypt(pc_codtrx);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			try{
		    ArrayList<NameValuePair> parametros = new ArrayList<NameValuePair>(2);
		    parametros.add(new BasicNameValuePair("a", lc_xmlenc ));
		    parametros.add(new BasicNameValuePair("b", lc_xmlcod));
			HttpClient httpclient = new DefaultHttpClient();
		    HttpPost httppost = new HttpPost(url);
		    httppost.setEntity(new UrlEncodedFormEntity(parametros));
		    HttpResponse response = httpclient.execute(httppost); 
		    String resultxml =  inputStreamToString(response.getEntity().getContent()).toString();
		    httpclient.getConnectionManager().shutdown();
			resultxml = resultxml.substring(resultxml.indexOf("{")+1,resultxml.indexOf("}")); 
		    lc_xmlres = resultxml;
			}catch(Exception e){
		    	e.printStackTrace();
		    	lc_codres  = "99200";
		    	lc_msgres = e.getMessage();
			}finally{
				String respuesta = "";
				// This sits in finally, so it also runs after a failed request, when lc_xmlres is
				// still null. Anything decrypt throws here leaves the method, unlike errors in the
				// try blocks.
				respuesta = C_aes.decrypt(lc_xmlres);
				System.out.println("3.- : "+respuesta);
				lc_xmlres = respuesta;
			}
			return lc_xmlres;		
		}    
	    
		//--- Metodo para Validar el token ATM ---//
				public String mp_validarTokenATM(String pc_xmlreq , String pc_codtrx) throws Exception{
					// Follows the same flow as the encrypting mp_generarTokenATM. Here decryption
					// is inside the try, so a decrypt failure is caught and the method returns
					// null.
					String url = System.getProperty("wscjtoken.url", WSSixEftWSCJToken.CONSULTATOKEN);
					String lc_codres, lc_msgres;	
					String lc_xmlres = null;
					lc_codres = "00000";
					lc_msgres = "Proceso Exitoso";
					long tiempo1 = 0;
					long tiempo2 = 0;
					String lc_xmlenc = "";
					String lc_xmlcod = "";
					try{
						lc_xmlenc =  C_aes.encrypt(pc_xmlreq);
						lc_xmlcod =  C_aes.encrypt(pc_codtrx);
					}catch(Exception e){
						e.printStackTrace();
					}					
					
					try{
				    ArrayList<NameValuePair> parametros = new ArrayList<NameValuePair>(2);
				    parametros.add(new BasicNameValuePair("a", lc_xmlenc));
				    parametros.add(new BasicNameValuePair("b", lc_xmlcod));
					HttpClient httpclient = new DefaultHttpClient();
				    HttpPost httppost = new HttpPost(url);
				    httppost.setEntity(new UrlEncodedFormEntity(parametros));
				    HttpResponse response = httpclient.execute(httppost); 
					String resultxml =  inputStreamToString(response.getEntity().getContent()).toString();
					httpclient.getConnectionManager().shutdown();
					
					System.out.println("1"+resultxml);
					resultxml = resultxml.substring(resultxml.indexOf("{")+1,resultxml.indexOf("}")); 
					System.out.println("2"+resultxml);
				    lc_xmlres = C_aes.decrypt(resultxml);				    
					}catch(Exception e){
				    	e.printStackTrace();
				    	lc_codres  = "99200";
				    	lc_msgres = e.getMessage();
					}
					return lc_xmlres;		
				}	    
				
				/**
				 * Calls mp_generarTokenATM with code "003" and a fixed sample request, then prints
				 * the decrypted reply.
				 */
				public void mp_generarTokenATM(){

					//--- param
					String lc_codtrx = "003";
					String lc_xmlreq = "<TokenCajaMovil>"+
							  "<NUMTAR>4000000000000001</NUMTAR>"+
							  "<FECTRA>15-02-2018 13:19:00</FECTRA>"+
							  "<IDTRAC>150220184000000000000001</IDTRAC>"+
							  "<NUMCEL>900000001</NUMCEL>"+
							"</TokenCajaMovil>";
					ClienteWSCJToken obj = new ClienteWSCJToken();
					try{
						System.out.println("Generar TOKEN ATM  : "+obj.mp_generarTokenATM(lc_xmlreq, lc_codtrx));						
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				/**
				 * Calls mp_validarTokenATM with code "002" and a sample request that carries a
				 * token value in place of a date and phone number.
				 */
				public void mp_validarTokenATM(){

					//--- param
					String lc_codtrx = "002";
					String lc_xmlreq = "<TokenCajaMovil>"+
							  "<NUMTAR>4000000000000001</NUMTAR>"+
							  "<NTOKEN>309508</NTOKEN>"+
							  "<IDTRAC>150220184000000000000001</IDTRAC>"+
							"</TokenCajaMovil>";
					ClienteWSCJToken obj = new ClienteWSCJToken();
					try{
						System.out.println("Validar TOKEN ATM  : "+obj.mp_validarTokenATM(lc_xmlreq, lc_codtrx));						
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
		/**
		 * Encrypts a sample validation request and code "002" itself, posts them through
		 * mp_ejecutar, then decrypts the reply, which is what mp_validarTokenATM does in one call.
		 */
		public static void main(String args[]){
			//Inicializando variables

			//--- Prueba de metodo Ejecutar --//

			//--- param
			ClienteWSCJToken obj = new ClienteWSCJToken();
			String lc_codtrx = "002";
			String lc_xmlreq = "<TokenCajaMovil>"+
					  "<NUMTAR>4000000000000001</NUMTAR>"+
					  "<NTOKEN>992709</NTOKEN>"+
					  "<IDTRAC>150220184000000000000001</IDTRAC>"+
					"</TokenCajaMovil>";
			//--- encriptando
			String lc_xmlenc = "";
			String lc_xmlcod = "";
			try{
				
					lc_xmlenc = C_aes.encrypt(lc_xmlreq);
					lc_xmlcod = C_aes.encrypt(lc_codtrx);
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
			try{
				String rescry =  obj.mp_ejecutar(lc_xmlenc, lc_xmlcod);
				try{
					String respuesta = "";
					// A separate try lets a decrypt failure be reported apart from a request
					// failure.
					respuesta = C_aes.decrypt(rescry);
					System.out.println("3.- : "+respuesta);
				}catch(Exception e){
					e.printStackTrace();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
}
