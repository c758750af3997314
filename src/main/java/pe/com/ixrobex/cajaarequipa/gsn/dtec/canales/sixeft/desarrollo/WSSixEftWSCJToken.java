/*
 * Holds the consultaToken web service's WSDL address as a public string constant, in a
 * serializable class with no instance state.
 */
package pe.com.ixrobex.cajaarequipa.gsn.dtec.canales.sixeft.desarrollo;

import java.io.Serializable;

public class WSSixEftWSCJToken implements Serializable {

	private static final long serialVersionUID = 1L;
	
	//Desarrollo
	public static final String CONSULTATOKEN = "http://203.0.113.7:8080/WSCJToken/services/ClsListenToken/consultaToken?wsdl";

}
