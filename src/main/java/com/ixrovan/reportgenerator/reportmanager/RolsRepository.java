/*
 * Tracks which users hold which roles as a map from role id to a Vector of user ids, mirrored in a
 * text file of "user=role" lines. Loading runs once from the constructor. addUserRol updates the
 * map and then appends one line, while removeUser and removeRol change the map and then rewrite
 * the whole file from it. Apart from loading, methods reach the map through getMap, which creates
 * an empty map when no file was loaded.
 */
package com.ixrovan.reportgenerator.reportmanager;

import com.ixrovan.reportgenerator.common.InfoException;
import com.ixrovan.reportgenerator.common.LanguageTraslator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class RolsRepository {
  private String repositoryPath;
  /*La clave y tb el nombre del rol es el nombre del reporte al q aplica. El valor
  *es un vector. El vector contiene los ids de los usuarios que tienen acceso a este reporte*/
  private HashMap roles;
  
  public RolsRepository(String repositoryPath) throws InfoException{
    this.repositoryPath = repositoryPath;
    // A missing file skips loading entirely, leaving roles null until getMap first runs.
    this.initialize(new File(repositoryPath));
  }
  
  
  private void initialize(File rolesRepository) throws InfoException {
    if (rolesRepository.exists()) {
      this.fillRolsMapFrom(rolesRepository);
    }
  }

  private void fillRolsMapFrom(File logins) throws InfoException {
    try (FileReader fileReader = new FileReader(logins);
         BufferedReader bufferedReader = new BufferedReader(fileReader)) {
      String s = bufferedReader.readLine();
      // A fresh map is created once the file is open and its first line is read, so an empty file
      // still ends with an empty, non-null map.
      this.roles = new HashMap();
      while (s != null) {
        if(!s.equals("")){
          // Each non-empty line holds a user and a role separated by "="; "u1=r1" stores u1
          // under role r1, and a missing role reads as "".
          String[] fields = s.split("=", -1);
          String userId = fields[0];
          String rolId = fields.length > 1 ? fields[1] : "";
          // A user listed twice under one role, such as two "u1=r1" lines, throws InfoException at
          // the second line.
          if(this.roles.containsKey(rolId)){
            Vector vect = (Vector)this.roles.get(rolId);
            if(vect==null || vect.contains(userId)){
              throw new InfoException(LanguageTraslator.traslate("394"));
            }
            vect.add(userId);
          }
          else{
            Vector users = new Vector();
            users.add(userId);
            this.roles.put(rolId, users);
          }
        }
        s = bufferedReader.readLine();
      }
    }
    catch (FileNotFoundException fnfe) {}
    catch (IOException e) {}
  }
  
  /**Verifica si tiene el rol asociado y autorizado al usuario.*/
  public boolean validateRol(String userId, String rolId) {
    boolean result = false;
    // An unknown role gives false without looking at any user list.
    if (this.getMap().containsKey(rolId)){
      result = ((Vector)this.getMap().get(rolId)).contains(userId);
    }
    return result;
  }

  public HashMap getMap(){
    if(this.roles == null){
      this.roles = new HashMap();
    }
    return this.roles;
  }

  public void addUserRol(String userId, String rolId) throws InfoException {
    // A user already holding the role throws InfoException before either the map or the file
    // changes.
    if (this.getMap().containsKey(rolId)) {
      Vector vect = (Vector)this.getMap().get(rolId);
      if(vect==null || vect.contains(userId)){
        throw new InfoException(LanguageTraslator.traslate("394"));
      }
      vect.add(userId);
    }
    else {
      Vector users = new Vector();
      users.add(userId);
      // A role seen for the first time starts with a one-user Vector.
      this.getMap().put(rolId, users);
    }
    // The file line is appended only after the map has been updated.
    this.addToFile(userId, rolId);
  }
  
  private void addToFile(String user, String rolId) throws InfoException {
    BufferedWriter bffile = null;    
    FileWriter file = null;
    try{
      file = new FileWriter(this.repositoryPath, true);
      bffile = new BufferedWriter(file);
      try {
        bffile.write(user+"="+rolId+'\n');        
      } finally {
        bffile.close();
        file.close();
      }
    }
    catch(IOException ioe){
      throw new InfoException(LanguageTraslator.traslate("571") ,ioe);
    }
  }
  
  /**
   * Returns role ids in the HashMap's unspecified iteration order; roles whose lists were emptied
   * by removeUser are still listed.
   */
  public List getRols() {
    Iterator it = this.getMap().entrySet().iterator();
    List result = new ArrayList();
    while(it.hasNext()){
      result.add(((Map.Entry)it.next()).getKey());
    }
    return result;
  }
  
  public void removeUser(String user) throws InfoException{
    this.removeUserToMap(user);
    this.removeToFileRolsRepository();    
  }
  
  /**
   * Removes the user from every role's list but keeps the role entries, even when a list becomes
   * empty.
   */
  private void removeUserToMap(String user){
    Iterator iter = this.getMap().entrySet().iterator();
    while(iter.hasNext()){
      Map.Entry<String,Vector> entry =  (Map.Entry<String,Vector>)iter.next();
      Vector userList = entry.getValue();
      userList.remove(user);
    }
  }
  
  private void removeToFileRolsRepository() throws InfoException{
    BufferedWriter bffile = null;
    FileWriter file = null;
    try{
      Iterator iterUsers = this.getMap().entrySet().iterator();
              
      // Truncates the file; a role with an empty list writes no lines, so removing u1 from r1 =
      // [u1] keeps r1 in the map but leaves no r1 line, and r1 is gone after the next load.
      file = new FileWriter(this.repositoryPath);
      bffile = new BufferedWriter(file);      
      try {
        while(iterUsers.hasNext()){
          Map.Entry<String,Vector> entry = (Map.Entry<String,Vector>)iterUsers.next();
          String rolKey = entry.getKey();
          Vector userList = entry.getValue();
          // Each user in a role becomes its own "user=role" line, the format fillRolsMapFrom
          // splits on "=".
          for(int i = 0; i < userList.size(); i++){
            String user = (String)userList.elementAt(i);
            bffile.write(user+"="+rolKey+'\n');
          }
        }
        
        bffile.flush();
      } finally {
        bffile.close();
        file.close();
      }
    }
    catch(IOException ioe){
      throw new InfoException(LanguageTraslator.traslate("477") ,ioe);
    }    
  }
  
  
  public void removeRol(String rol) throws InfoException{
    // Dropping the key first means none of that role's users are written by the rewrite that
    // follows.
    this.removeRolToMap(rol);
    this.removeToFileRolsRepository();        
  }
  
  
  private void removeRolToMap(String rolkey){
    this.getMap().remove(rolkey);
  }
  
  
  
}
