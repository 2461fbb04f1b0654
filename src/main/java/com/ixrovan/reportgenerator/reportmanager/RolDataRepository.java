/*
 * Keeps an in-memory map from role name to a one-element Vector of role data, loaded from a
 * ";"-separated text file and kept in step with it. The constructor reads the file once if it
 * exists. addNewRol appends one line and records the same value a reload of that line would give.
 * removeRol changes the map first and then rewrites the whole file from it. Read failures during
 * loading are swallowed, so lines already read stay in the map.
 */
package com.ixrovan.reportgenerator.reportmanager;

import com.ixrovan.reportgenerator.common.InfoException;
import com.ixrovan.reportgenerator.common.LanguageTraslator;
import com.ixrovan.reportgenerator.common.Rol;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class RolDataRepository {
  /**
   * Path of the role data file, read at construction and used as the target of both the append in
   * addNewRol and the full rewrite after a removal.
   */
  private String repositoryPath;
  /**Hash que contiene los roles del sistema. Cada rol es compuesto por nombre y
   * datos(path del reporte, descripcion reporte, etc.). La key es el nombre del rol. El valor es un vector con los datos. */
  private HashMap rols = new HashMap();
  
  /**
   * An IOException from loading is wrapped in an InfoException; a missing file just leaves the map
   * empty.
   */
  public RolDataRepository(String folderPath) throws InfoException{
    try{
      this.repositoryPath = folderPath;
      this.initialize(new File(folderPath));
    }
    catch(IOException ioe){
      throw new InfoException(LanguageTraslator.traslate("570") ,ioe);      
    }
  }
  
  private void initialize(File rolesRepository) throws IOException {
    if (rolesRepository.exists()) {
      this.fillRolsMapFrom(rolesRepository);
    }
  }

  public void addNewRol(String nombre, String data)throws InfoException {
    BufferedWriter bffile = null;    
    FileWriter file = null;
    try{
      // A duplicate name is rejected before the file is opened, so nothing is written for it.
      if (this.getRols().containsKey(nombre))
        throw new InfoException(LanguageTraslator.traslate("452"));
      // Append mode keeps existing lines and creates the file if it does not exist yet.
      file = new FileWriter(this.repositoryPath, true);
      bffile = new BufferedWriter(file);
      try {
        bffile.write(nombre+";"+data+'\n');        
      } finally {
        bffile.close();
        file.close();
      }
      // The map keeps what loading the line back gives: the first ";"-separated field of data.
      Vector datas = new Vector(1);
      datas.add(data.split(";", -1)[0]);
      this.getRols().put(nombre, datas);
    }
    catch(IOException ioe){
      throw new InfoException(LanguageTraslator.traslate("475") ,ioe);      
    }
  }
  
  private void fillRolsMapFrom(File logins) {
    try (FileReader fileReader = new FileReader(logins);
         BufferedReader bufferedReader = new BufferedReader(fileReader)) {
      String s = bufferedReader.readLine();
      while (s != null) {
        if(!s.equals("")){
          // Only the first two ";"-separated fields are used, so "r1;a;b" stores "a"; an empty or
          // missing second field stores "", so "r1;;b" and "r1" store "".
          String[] fields = s.split(";", -1);
          String userId = fields[0];
          String rolData = fields.length > 1 ? fields[1] : "";
          Vector datas = new Vector(1);
          datas.add(rolData);
          this.getRols().put(userId, datas);
        }
        s = bufferedReader.readLine();
      }
    }
    catch (FileNotFoundException fnfe) {}
    catch (IOException e) {}
  }
  
  private HashMap getRols(){
    // Recreates an empty map if the field is null; the field initializer normally makes it
    // non-null.
    if(this.rols == null){
      this.rols = new HashMap();
    }
    return this.rols;
  }

  /**
   * Returns the stored Vector holding the role's single data value, or null when the role name is
   * unknown.
   */
  public Collection getRolData(String rolId) {
    if (this.getRols().containsKey(rolId)){
      return (Collection)this.getRols().get(rolId);
    }
    return null;
  }
  
  
  public List getAllRols(){
    // Reads the field directly rather than through getRols, relying on the initializer having set
    // it.
    Iterator it = this.rols.entrySet().iterator();
    // The TreeSet sorts the Rol objects by Rol's own ordering and drops any that compare equal,
    // before they are copied into the returned list.
    Set uniqueRolDatas = new TreeSet();
    List result = new ArrayList();
    while(it.hasNext()){
      Map.Entry entry = (Map.Entry)it.next();
      uniqueRolDatas.add(new Rol((String)entry.getKey(), (String)((Vector)entry.getValue()).get(0)));
    }
    result.addAll(uniqueRolDatas);
    return result;
  }
  
  
  
  public void removeRol(String rol) throws InfoException{
    // The entry leaves the map first because the rewrite writes exactly what the map holds; an
    // unknown role leaves the map unchanged but the file is still rewritten.
    this.rols.remove(rol);
    this.removeRolToFileDataRol();
  }
  
  
  private void removeRolToFileDataRol() throws InfoException{
    BufferedWriter bffile = null;
    FileWriter file = null;
    try{
      Iterator iterUsers = this.rols.entrySet().iterator();
      // Opening without append truncates the file, so afterwards it holds only the current map
      // entries.
      file = new FileWriter(this.repositoryPath);
      bffile = new BufferedWriter(file);      
      try {
        while(iterUsers.hasNext()){
          Map.Entry entry = (Map.Entry)iterUsers.next();
          String key = (String)entry.getKey();          
          Vector rolesItem = (Vector)entry.getValue();
          String msg = "";
          // Prefixes each element with ";", so key r1 with the one-element vector [a] is written
          // as the line "r1;a".
          for(int i = 0; i < rolesItem.size();i++){
            msg = msg+";"+rolesItem.elementAt(i);
          }
          bffile.write(key+msg+'\n');        
        }
        bffile.flush();
      } finally {
        bffile.close();
        file.close();
      }
    }
    catch(IOException ioe){
      throw new InfoException(LanguageTraslator.traslate("476") ,ioe);
    }
  }//removeRolToFileDataRol
  
}
