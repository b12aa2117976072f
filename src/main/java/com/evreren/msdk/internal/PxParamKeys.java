/*
 * Holds string keys of the form PX followed by a decimal number, each in its own public static
 * field that other code reads by name. The fields are plain static variables, not final constants,
 * so there is one shared copy per class loader. Any code can reassign a value, and every later
 * reader sees the change. Because they are not compile-time constants, the Java compiler does not
 * copy the strings into classes that use them, so each use reads the field from this class when
 * that code runs.
 */
package com.evreren.msdk.internal;

/**
 * Has only static fields and no methods, so nothing here needs an instance, although the implicit
 * public constructor still allows one to be created.
 */
public class PxParamKeys {

  /**
   * A field name ends in the number of its key, so pxParam027 holds PX27 and pxParam398 holds
   * PX398. Names for keys 27 to 99 pad the number to three digits, while the value keeps the
   * number without leading zeros.
   */
  public static String pxParam027 = "PX27";

  public static String pxParam080 = "PX80";

  /**
   * Because the fields are neither final nor volatile, a value reassigned on one thread is not
   * guaranteed to be visible on another thread without some other synchronization between them.
   */
  public static String pxParam133 = "PX133";

  public static String pxParam185 = "PX185";

  public static String pxParam237 = "PX237";

  public static String pxParam290 = "PX290";

  public static String pxParam344 = "PX344";

  public static String pxParam398 = "PX398";

  /**
   * Fields are declared in groups of eight with widely spaced key numbers, not in numeric order.
   * For example, PX28 sits right after PX398, so search by name or value to find a key rather than
   * by position.
   */
  public static String pxParam028 = "PX28";

  public static String pxParam081 = "PX81";

  public static String pxParam134 = "PX134";

  public static String pxParam186 = "PX186";

  public static String pxParam238 = "PX238";

  public static String pxParam291 = "PX291";

  public static String pxParam345 = "PX345";

  public static String pxParam399 = "PX399";

  public static String pxParam029 = "PX29";

  public static String pxParam082 = "PX82";

  public static String pxParam135 = "PX135";

  public static String pxParam187 = "PX187";

  public static String pxParam239 = "PX239";

  public static String pxParam292 = "PX292";

  public static String pxParam346 = "PX346";

  public static String pxParam400 = "PX400";

  public static String pxParam030 = "PX30";

  public static String pxParam083 = "PX83";

  public static String pxParam136 = "PX136";

  public static String pxParam188 = "PX188";

  public static String pxParam240 = "PX240";

  public static String pxParam293 = "PX293";

  public static String pxParam347 = "PX347";

  public static String pxParam401 = "PX401";

  public static String pxParam031 = "PX31";

  public static String pxParam084 = "PX84";

  public static String pxParam137 = "PX137";

  public static String pxParam189 = "PX189";

  public static String pxParam241 = "PX241";

  /**
   * This group continues the name-equals-number pattern with pxParam296 holding PX296, and the
   * matching slots in later groups go on with PX297, PX298 and so on.
   */
  public static String pxParam296 = "PX296";

  public static String pxParam348 = "PX348";

  public static String pxParam402 = "PX402";

  public static String pxParam032 = "PX32";

  public static String pxParam085 = "PX85";

  public static String pxParam138 = "PX138";

  public static String pxParam190 = "PX190";

  public static String pxParam242 = "PX242";

  public static String pxParam297 = "PX297";

  public static String pxParam349 = "PX349";

  public static String pxParam403 = "PX403";

  public static String pxParam033 = "PX33";

  public static String pxParam086 = "PX86";

  public static String pxParam139 = "PX139";

  public static String pxParam191 = "PX191";

  public static String pxParam243 = "PX243";

  public static String pxParam298 = "PX298";

  public static String pxParam350 = "PX350";

  public static String pxParam404 = "PX404";

  public static String pxParam034 = "PX34";

  public static String pxParam087 = "PX87";

  public static String pxParam140 = "PX140";

  public static String pxParam192 = "PX192";

  public static String pxParam244 = "PX244";

  public static String pxParam299 = "PX299";

  public static String pxParam351 = "PX351";

  public static String pxParam405 = "PX405";

  public static String pxParam035 = "PX35";

  public static String pxParam088 = "PX88";

  public static String pxParam141 = "PX141";

  public static String pxParam193 = "PX193";

  public static String pxParam245 = "PX245";

  public static String pxParam300 = "PX300";

  public static String pxParam352 = "PX352";

  public static String pxParam406 = "PX406";

  public static String pxParam036 = "PX36";

  public static String pxParam089 = "PX89";

  public static String pxParam142 = "PX142";

  public static String pxParam194 = "PX194";

  public static String pxParam246 = "PX246";

  public static String pxParam301 = "PX301";

  public static String pxParam355 = "PX355";

  public static String pxParam407 = "PX407";

  public static String pxParam038 = "PX38";

  public static String pxParam090 = "PX90";

  public static String pxParam143 = "PX143";

  public static String pxParam195 = "PX195";

  public static String pxParam247 = "PX247";

  public static String pxParam302 = "PX302";

  /**
   * pxParam395 is declared here in the group running from PX302 to PX408, not next to pxParam394
   * and pxParam396 near the end of the class; its name and value still match.
   */
  public static String pxParam395 = "PX395";

  public static String pxParam408 = "PX408";

  public static String pxParam039 = "PX39";

  public static String pxParam091 = "PX91";

  public static String pxParam144 = "PX144";

  public static String pxParam196 = "PX196";

  public static String pxParam248 = "PX248";

  public static String pxParam303 = "PX303";

  public static String pxParam356 = "PX356";

  public static String pxParam409 = "PX409";

  public static String pxParam040 = "PX40";

  public static String pxParam092 = "PX92";

  public static String pxParam145 = "PX145";

  public static String pxParam197 = "PX197";

  public static String pxParam249 = "PX249";

  public static String pxParam304 = "PX304";

  public static String pxParam357 = "PX357";

  public static String pxParam410 = "PX410";

  public static String pxParam041 = "PX41";

  public static String pxParam093 = "PX93";

  public static String pxParam146 = "PX146";

  public static String pxParam198 = "PX198";

  public static String pxParam250 = "PX250";

  public static String pxParam305 = "PX305";

  public static String pxParam358 = "PX358";

  public static String pxParam411 = "PX411";

  public static String pxParam042 = "PX42";

  public static String pxParam094 = "PX94";

  public static String pxParam147 = "PX147";

  public static String pxParam199 = "PX199";

  public static String pxParam251 = "PX251";

  public static String pxParam306 = "PX306";

  public static String pxParam359 = "PX359";

  public static String pxParam412 = "PX412";

  public static String pxParam043 = "PX43";

  public static String pxParam095 = "PX95";

  public static String pxParam148 = "PX148";

  public static String pxParam200 = "PX200";

  public static String pxParam252 = "PX252";

  public static String pxParam307 = "PX307";

  public static String pxParam360 = "PX360";

  public static String pxParam413 = "PX413";

  public static String pxParam044 = "PX44";

  public static String pxParam096 = "PX96";

  public static String pxParam149 = "PX149";

  public static String pxParam201 = "PX201";

  public static String pxParam254 = "PX254";

  public static String pxParam308 = "PX308";

  public static String pxParam361 = "PX361";

  public static String pxParam414 = "PX414";

  public static String pxParam045 = "PX45";

  public static String pxParam097 = "PX97";

  public static String pxParam150 = "PX150";

  public static String pxParam202 = "PX202";

  public static String pxParam255 = "PX255";

  public static String pxParam309 = "PX309";

  public static String pxParam362 = "PX362";

  public static String pxParam415 = "PX415";

  public static String pxParam046 = "PX46";

  public static String pxParam098 = "PX98";

  public static String pxParam151 = "PX151";

  public static String pxParam203 = "PX203";

  public static String pxParam256 = "PX256";

  public static String pxParam310 = "PX310";

  public static String pxParam363 = "PX363";

  public static String pxParam416 = "PX416";

  public static String pxParam047 = "PX47";

  public static String pxParam099 = "PX99";

  public static String pxParam152 = "PX152";

  public static String pxParam204 = "PX204";

  public static String pxParam257 = "PX257";

  public static String pxParam311 = "PX311";

  public static String pxParam364 = "PX364";

  public static String pxParam419 = "PX419";

  public static String pxParam048 = "PX48";

  public static String pxParam100 = "PX100";

  public static String pxParam153 = "PX153";

  public static String pxParam205 = "PX205";

  public static String pxParam258 = "PX258";

  public static String pxParam312 = "PX312";

  public static String pxParam365 = "PX365";

  public static String pxParam418 = "PX418";

  public static String pxParam049 = "PX49";

  public static String pxParam101 = "PX101";

  public static String pxParam154 = "PX154";

  public static String pxParam206 = "PX206";

  public static String pxParam259 = "PX259";

  public static String pxParam313 = "PX313";

  public static String pxParam366 = "PX366";

  public static String pxParam420 = "PX420";

  public static String pxParam050 = "PX50";

  public static String pxParam102 = "PX102";

  public static String pxParam155 = "PX155";

  public static String pxParam207 = "PX207";

  public static String pxParam260 = "PX260";

  public static String pxParam314 = "PX314";

  public static String pxParam367 = "PX367";

  public static String pxParam421 = "PX421";

  public static String pxParam051 = "PX51";

  public static String pxParam103 = "PX103";

  public static String pxParam156 = "PX156";

  public static String pxParam208 = "PX208";

  public static String pxParam261 = "PX261";

  public static String pxParam315 = "PX315";

  public static String pxParam368 = "PX368";

  public static String pxParam422 = "PX422";

  public static String pxParam052 = "PX52";

  public static String pxParam104 = "PX104";

  public static String pxParam157 = "PX157";

  public static String pxParam209 = "PX209";

  public static String pxParam262 = "PX262";

  public static String pxParam316 = "PX316";

  public static String pxParam369 = "PX369";

  public static String pxParam423 = "PX423";

  public static String pxParam053 = "PX53";

  public static String pxParam105 = "PX105";

  public static String pxParam158 = "PX158";

  public static String pxParam210 = "PX210";

  public static String pxParam263 = "PX263";

  public static String pxParam317 = "PX317";

  public static String pxParam370 = "PX370";

  public static String pxParam424 = "PX424";

  /**
   * Unlike every other field in this class, this value has no PX prefix and is just the digits 22.
   * The string PX22 is held by pxParam2210 further down, so code that needs the prefixed key must
   * read that field instead.
   */
  public static String pxParam22 = "22";

  public static String pxParam054 = "PX54";

  public static String pxParam106 = "PX106";

  public static String pxParam159 = "PX159";

  public static String pxParam211 = "PX211";

  public static String pxParam264 = "PX264";

  public static String pxParam318 = "PX318";

  public static String pxParam371 = "PX371";

  public static String pxParam425 = "PX425";

  /**
   * From here each group starts with a key below 27 whose name is not padded, so pxParam1 holds
   * PX1 and pxParam10 holds PX10. Padded names such as pxParam055 appear in the same group.
   */
  public static String pxParam1 = "PX1";

  public static String pxParam055 = "PX55";

  public static String pxParam107 = "PX107";

  public static String pxParam160 = "PX160";

  public static String pxParam212 = "PX212";

  public static String pxParam265 = "PX265";

  public static String pxParam319 = "PX319";

  public static String pxParam372 = "PX372";

  public static String pxParam426 = "PX426";

  public static String pxParam2 = "PX2";

  public static String pxParam056 = "PX56";

  public static String pxParam108 = "PX108";

  public static String pxParam161 = "PX161";

  public static String pxParam213 = "PX213";

  public static String pxParam266 = "PX266";

  public static String pxParam320 = "PX320";

  public static String pxParam373 = "PX373";

  public static String pxParam427 = "PX427";

  public static String pxParam3 = "PX3";

  public static String pxParam057 = "PX57";

  public static String pxParam109 = "PX109";

  public static String pxParam162 = "PX162";

  public static String pxParam214 = "PX214";

  public static String pxParam267 = "PX267";

  public static String pxParam321 = "PX321";

  public static String pxParam374 = "PX374";

  public static String pxParam428 = "PX428";

  public static String pxParam4 = "PX4";

  public static String pxParam058 = "PX58";

  public static String pxParam110 = "PX110";

  public static String pxParam163 = "PX163";

  public static String pxParam215 = "PX215";

  public static String pxParam268 = "PX268";

  public static String pxParam322 = "PX322";

  public static String pxParam375 = "PX375";

  public static String pxParam429 = "PX429";

  /**
   * pxParam6 comes right after pxParam4 in this sequence of small keys, and as with the others the
   * name digits equal the value digits, so PX6.
   */
  public static String pxParam6 = "PX6";

  public static String pxParam059 = "PX59";

  public static String pxParam111 = "PX111";

  public static String pxParam164 = "PX164";

  public static String pxParam216 = "PX216";

  public static String pxParam269 = "PX269";

  public static String pxParam323 = "PX323";

  public static String pxParam376 = "PX376";

  public static String pxParam430 = "PX430";

  public static String pxParam7 = "PX7";

  public static String pxParam060 = "PX60";

  public static String pxParam112 = "PX112";

  public static String pxParam165 = "PX165";

  public static String pxParam217 = "PX217";

  public static String pxParam270 = "PX270";

  public static String pxParam324 = "PX324";

  public static String pxParam377 = "PX377";

  public static String pxParam431 = "PX431";

  public static String pxParam8 = "PX8";

  public static String pxParam061 = "PX61";

  public static String pxParam113 = "PX113";

  public static String pxParam166 = "PX166";

  public static String pxParam218 = "PX218";

  public static String pxParam271 = "PX271";

  public static String pxParam325 = "PX325";

  public static String pxParam378 = "PX378";

  public static String pxParam432 = "PX432";

  public static String pxParam9 = "PX9";

  public static String pxParam062 = "PX62";

  public static String pxParam114 = "PX114";

  public static String pxParam167 = "PX167";

  public static String pxParam219 = "PX219";

  public static String pxParam272 = "PX272";

  public static String pxParam326 = "PX326";

  public static String pxParam379 = "PX379";

  public static String pxParam433 = "PX433";

  /**
   * Names for keys from 10 to 26 have two digits and no padding, which is why pxParam10 and
   * pxParam100 are different fields holding PX10 and PX100.
   */
  public static String pxParam10 = "PX10";

  public static String pxParam063 = "PX63";

  public static String pxParam115 = "PX115";

  public static String pxParam168 = "PX168";

  public static String pxParam220 = "PX220";

  public static String pxParam273 = "PX273";

  public static String pxParam327 = "PX327";

  public static String pxParam380 = "PX380";

  public static String pxParam434 = "PX434";

  public static String pxParam11 = "PX11";

  public static String pxParam064 = "PX64";

  public static String pxParam116 = "PX116";

  public static String pxParam169 = "PX169";

  public static String pxParam221 = "PX221";

  public static String pxParam274 = "PX274";

  public static String pxParam328 = "PX328";

  public static String pxParam381 = "PX381";

  public static String pxParam435 = "PX435";

  public static String pxParam12 = "PX12";

  public static String pxParam065 = "PX65";

  public static String pxParam117 = "PX117";

  public static String pxParam170 = "PX170";

  public static String pxParam222 = "PX222";

  public static String pxParam275 = "PX275";

  public static String pxParam329 = "PX329";

  public static String pxParam382 = "PX382";

  public static String pxParam436 = "PX436";

  public static String pxParam13 = "PX13";

  public static String pxParam066 = "PX66";

  public static String pxParam118 = "PX118";

  public static String pxParam171 = "PX171";

  public static String pxParam223 = "PX223";

  public static String pxParam276 = "PX276";

  public static String pxParam330 = "PX330";

  public static String pxParam383 = "PX383";

  public static String pxParam437 = "PX437";

  public static String pxParam14 = "PX14";

  public static String pxParam067 = "PX67";

  public static String pxParam119 = "PX119";

  public static String pxParam172 = "PX172";

  public static String pxParam224 = "PX224";

  public static String pxParam277 = "PX277";

  public static String pxParam331 = "PX331";

  public static String pxParam384 = "PX384";

  public static String pxParam438 = "PX438";

  public static String pxParam15 = "PX15";

  public static String pxParam068 = "PX68";

  public static String pxParam120 = "PX120";

  public static String pxParam173 = "PX173";

  public static String pxParam225 = "PX225";

  public static String pxParam278 = "PX278";

  public static String pxParam332 = "PX332";

  public static String pxParam385 = "PX385";

  public static String pxParam439 = "PX439";

  public static String pxParam16 = "PX16";

  public static String pxParam069 = "PX69";

  public static String pxParam121 = "PX121";

  public static String pxParam174 = "PX174";

  public static String pxParam226 = "PX226";

  public static String pxParam279 = "PX279";

  public static String pxParam333 = "PX333";

  public static String pxParam386 = "PX386";

  public static String pxParam440 = "PX440";

  public static String pxParam17 = "PX17";

  public static String pxParam070 = "PX70";

  public static String pxParam122 = "PX122";

  public static String pxParam175 = "PX175";

  public static String pxParam227 = "PX227";

  public static String pxParam280 = "PX280";

  public static String pxParam334 = "PX334";

  public static String pxParam387 = "PX387";

  public static String pxParam441 = "PX441";

  public static String pxParam18 = "PX18";

  public static String pxParam071 = "PX71";

  public static String pxParam123 = "PX123";

  public static String pxParam176 = "PX176";

  public static String pxParam228 = "PX228";

  public static String pxParam281 = "PX281";

  public static String pxParam335 = "PX335";

  public static String pxParam388 = "PX388";

  public static String pxParam442 = "PX442";

  public static String pxParam19 = "PX19";

  public static String pxParam072 = "PX72";

  public static String pxParam124 = "PX124";

  public static String pxParam177 = "PX177";

  public static String pxParam229 = "PX229";

  public static String pxParam282 = "PX282";

  public static String pxParam336 = "PX336";

  public static String pxParam389 = "PX389";

  /**
   * This group has seven fields, not eight, because no field after pxParam389 holds a key from the
   * 440s range.
   */
  public static String pxParam20 = "PX20";

  public static String pxParam073 = "PX73";

  public static String pxParam125 = "PX125";

  public static String pxParam178 = "PX178";

  public static String pxParam230 = "PX230";

  public static String pxParam283 = "PX283";

  public static String pxParam337 = "PX337";

  public static String pxParam390 = "PX390";

  public static String pxParam21 = "PX21";

  public static String pxParam074 = "PX74";

  public static String pxParam126 = "PX126";

  public static String pxParam179 = "PX179";

  public static String pxParam231 = "PX231";

  public static String pxParam294 = "PX294";

  public static String pxParam338 = "PX338";

  public static String pxParam391 = "PX391";

  /**
   * The name here does not follow the pattern of the other fields, but the value is PX22, the
   * prefixed form of key 22; pxParam22 above holds only the digits.
   */
  public static String pxParam2210 = "PX22";

  public static String pxParam075 = "PX75";

  public static String pxParam127 = "PX127";

  public static String pxParam180 = "PX180";

  public static String pxParam232 = "PX232";

  public static String pxParam295 = "PX295";

  public static String pxParam339 = "PX339";

  public static String pxParam392 = "PX392";

  public static String pxParam23 = "PX23";

  public static String pxParam076 = "PX76";

  public static String pxParam128 = "PX128";

  public static String pxParam181 = "PX181";

  public static String pxParam233 = "PX233";

  public static String pxParam286 = "PX286";

  public static String pxParam340 = "PX340";

  public static String pxParam393 = "PX393";

  public static String pxParam24 = "PX24";

  public static String pxParam077 = "PX77";

  public static String pxParam129 = "PX129";

  public static String pxParam182 = "PX182";

  public static String pxParam234 = "PX234";

  public static String pxParam287 = "PX287";

  public static String pxParam341 = "PX341";

  public static String pxParam394 = "PX394";

  public static String pxParam25 = "PX25";

  public static String pxParam078 = "PX78";

  public static String pxParam130 = "PX130";

  public static String pxParam183 = "PX183";

  public static String pxParam235 = "PX235";

  public static String pxParam288 = "PX288";

  public static String pxParam342 = "PX342";

  public static String pxParam396 = "PX396";

  public static String pxParam26 = "PX26";

  public static String pxParam079 = "PX79";

  public static String pxParam131 = "PX131";

  public static String pxParam184 = "PX184";

  public static String pxParam236 = "PX236";

  public static String pxParam289 = "PX289";

  public static String pxParam343 = "PX343";

  /**
   * Last declared field. A new key needs one more public static field whose name digits match its
   * value. Java rejects only a duplicate field name, not a duplicate value, so check existing
   * values before adding one.
   */
  public static String pxParam397 = "PX397";

}
