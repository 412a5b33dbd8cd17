-- The logon user of the desktop program (Qit): user id QITUSER, password QITPASSW.
-- PASSWORD holds the password as UserRec stores it (app.EncryptWord of the upper-case password);
-- CHANGEDTIME is now, since UserRec.login expires a password 90 days after it. The user is a manager
-- (Personnel offers only managers as a new user's manager) and its own manager: ReadUsers (the user list of every user picker) joins each user to its manager's row and
-- reads PHONENUM and BACKUPUSERID as set.
INSERT INTO TIGRIS.USERID (USERID, ATTEMPTS, NAME, PASSWORD, MANAGER, MANAGERUSERID, PHONENUM, BACKUPUSERID, STATUS, EMAILADDR, CHANGEDTIME, DBUSER)
  VALUES ('QITUSER', 0, 'Quest User', 'MANCO5LN', 'Y', 'QITUSER', '', '', 'N', 'qituser@mail.example', CURRENT TIMESTAMP, 'QUEST');
INSERT INTO TIGRIS.USERLANGUAGE (USERID, LANGUAGEIND, CHANGEDTIME, DBUSER)
  VALUES ('QITUSER', 1, CURRENT TIMESTAMP, 'QUEST');
-- Member of the seeded team 1 (Quest), working for country 110 (United States): the user's own teams
-- and countries UserRec.login reads (the favourite-country step of the setup wizard offers these).
INSERT INTO TIGRIS.USERIDUSERGROUP (USERGROUP, USERID, CHANGEDTIME, DBUSER)
  VALUES (1, 'QITUSER', CURRENT TIMESTAMP, 'QUEST');
INSERT INTO TIGRIS.USERIDCOUNTRY (COUNTRYCODEIND, USERID, CHANGEDTIME, DBUSER)
  VALUES (110, 'QITUSER', CURRENT TIMESTAMP, 'QUEST');
