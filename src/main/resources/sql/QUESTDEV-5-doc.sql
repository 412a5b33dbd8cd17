-- Documents (issue 9): the two fixed document types the Doc applet names by index (DocViewPanel's
-- static and help views, NewDocumentDlg's static and help buttons).
INSERT INTO TIGRIS.TYPEDOCUMENT (DOCTYPEIND, DESCRIPT, LANGUAGEIND) VALUES (11, 'Static HTML', 1), (12, 'Help', 1);
-- The logon user (QUESTDEV-9-user.sql) is in team 1 (Quest), which holds the document authorities the
-- Doc applet checks: 4 create, 5 publish, 39 unlock, 64 translate, 65 do-not-translate, and 61 export and
-- import of translations (per language: French, German, Spanish).
INSERT INTO TIGRIS.USERIDUSERGROUP (USERGROUP, USERID, CHANGEDTIME, DBUSER) VALUES (1, 'QITUSER', CURRENT TIMESTAMP, 'QUEST');
INSERT INTO TIGRIS.USERGROUPAUTH (AUTHIND, LANGUAGEIND, USERGROUP, CHANGEDTIME, DBUSER) VALUES
  (4, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (5, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (39, 1, 1, CURRENT TIMESTAMP, 'QUEST'),
  (64, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (65, 1, 1, CURRENT TIMESTAMP, 'QUEST'),
  (61, 2, 1, CURRENT TIMESTAMP, 'QUEST'), (61, 3, 1, CURRENT TIMESTAMP, 'QUEST'), (61, 4, 1, CURRENT TIMESTAMP, 'QUEST');
