/*
 * Identifies a pooled SOAP proxy by server URL, API interface, user name, password and mode. The
 * URL, class and user name must be non-null, and the password may be null. equals compares all
 * five. hashCode leaves the credentials out for non-conversational keys; this stays consistent
 * because equal keys always share a mode. The product code is derived from the class name and
 * drives login and logout calls.
 */
package gw.pl.util.webservices;

import gw.pl.util.ArgCheck;

class SOAPProxyKey {
  private String _serverURL;
  private Class _apiClass;
  private String _userName;
  private String _password;
  private String _productCode;
  private boolean _isConversational;

  /**
   * Keys built without an explicit mode are conversational.
   */
  public SOAPProxyKey(String serverURL, Class apiClass, String userName, String password) {
    init(serverURL, apiClass, userName, password);
    _isConversational = true;
  }

  public SOAPProxyKey(String serverURL, Class apiClass, String userName, String password, boolean isConversational) {
    init(serverURL, apiClass, userName, password);
    _isConversational = isConversational;
  }

  private void init(String serverURL, Class apiClass, String userName, String password) {
    ArgCheck.nonNull(serverURL, "serverURL");
    ArgCheck.nonNull(apiClass, "apiClass");
    ArgCheck.nonNull(userName, "userName");
    _serverURL = serverURL;
    _apiClass = apiClass;
    _userName = userName;
    _password = password;
    
    // get the product code off the class - i.e. com.elnovio.pl.util.webservices.api.PingAPI
    int len = "com.elnovio.".length();
    // Takes the two characters after "com.elnovio.", so
    // "com.elnovio.pl.util.webservices.api.PingAPI" gives "pl"; a shorter name throws.
    _productCode = _apiClass.getName().substring(len, len + 2);
  }

  public String getServerURL() {
    return _serverURL;
  }

  public Class getApiClass() {
    return _apiClass;
  }

  public String getProductCode() {
    return _productCode;
  }

  public String getUserName() {
    return _userName;
  }

  public String getPassword() {
    return _password;
  }

  public boolean isConversational() {
    return _isConversational;
  }

  /**
   * The product code is left out because it follows from the API class.
   */
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final SOAPProxyKey key = (SOAPProxyKey) o;

    if (!_apiClass.equals(key._apiClass)) return false;
    if (_password != null ? !_password.equals(key._password) : key._password != null) return false;
    if (!_serverURL.equals(key._serverURL)) return false;
    if (!_userName.equals(key._userName)) return false;
    if (_isConversational != key._isConversational) return false;

    return true;
  }

  public int hashCode() {
    int result;
    result = _serverURL.hashCode();
    result = 29 * result + _apiClass.hashCode();
    // Two non-conversational keys that differ only in credentials hash alike but are still told
    // apart by equals.
    if (_isConversational) {
      result = 29 * result + _userName.hashCode();
      result = 29 * result + (_password != null ? _password.hashCode() : 0);
    }
    return result;
  }
}
