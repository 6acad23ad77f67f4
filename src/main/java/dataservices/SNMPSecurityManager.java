package dataservices;

import snmp.SNMPOctetString;

public class SNMPSecurityManager
{
   private String communityName;
   private String securityToken;
   private Log proxyLog;
   
   // Default Community and Token
   private static final String DEFAULT_COMMUNITY="public";
   private static final String DEFAULT_TOKEN="abcdefg";
   
   // Methods
   
   public SNMPSecurityManager(Log log)
   {
       proxyLog=log;
       // The setters log through proxyLog, so log must be non-null before they run.
       setCommunityName(DEFAULT_COMMUNITY);
       setPOMESSecurityToken(DEFAULT_TOKEN);
   }
   
   
   /**
    * Sets the Community Name for the proxy
    */
   public void setCommunityName(String name)
   {
      communityName=name;
      proxyLog.logEvent("Community Set to "+communityName);
   }
   
   /**
    * Returns the community name for the proxy
    */
   public String getCommunityName()
   {
      return communityName;     
   }
   
   /**
    * Sets the security token needed to interface with POMES
    */
   public void setPOMESSecurityToken(String token)
   {
      securityToken=token;
      proxyLog.logEvent("Token Set to "+communityName);
   }
   
   /**
    * Returns the security token for the proxy
    */
   public String getPOMESSecurityToken()
   {
      return securityToken;     
   }
   
   
   public boolean verifyCommunityName(SNMPOctetString name)
   {
      // An exact, case-sensitive match on the community string. A null name throws
      // NullPointerException.
      return communityName.equals(name.toString());        
   }         
}
